/*
 * Shows the GetUnitTreeBody tree in mData through UnitTreeRecyclerView and keeps the last tapped
 * TextView colored theme blue. Each tap first turns the previous highlight back to gray. It then
 * colors the new view if it is a TextView, forwards the view to mOnClickListener and closes.
 * tempTextView carries the highlighted view from one tap to the next.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw2;
import com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview.UnitTreeRecyclerView;

import java.util.List;

public class PpwUnitTree extends BaseMenuPpw2<List<GetUnitTreeBody>> {

    private UnitTreeRecyclerView rv_list;
    private View.OnClickListener mOnClickListener;
    /**
     * Last TextView colored blue, kept so the next tap can turn it back to gray. A tap on a view
     * that is not a TextView grays the old one but leaves this reference in place.
     */
    private TextView tempTextView;

    private int mDefaultSelected;

    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }


    @Override
    protected View getPpwContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ppw_unit_tree, null);
        LogUtil.e("====getcontentview" + view.getWidth());

        view.setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    @Override
    protected void initView(View view) {
        rv_list = (UnitTreeRecyclerView) view.findViewById(R.id.rv_list);

        // mData must already hold the tree when initView runs, since it is handed to the tree view
        // here.
        rv_list.setDataSource(mData);
        rv_list.setAdapterItemClick(v -> {
            if (tempTextView != null) {
                setTextViewBlue(tempTextView, false);
            }
            if (v instanceof TextView) {
                tempTextView = (TextView) v;
                setTextViewBlue(tempTextView, true);
            }
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            // The view closes on every tap, whether or not a listener is set.
            dismiss();
        });
    }

    /**
     * true applies R.color.theme_blue_main and false applies R.color.theme_gray_text_03, both
     * resolved through mContext's resources.
     */
    private void setTextViewBlue(TextView textView, boolean type) {
        if (type) {
            textView.setTextColor(mContext.getResources().getColor(R.color.theme_blue_main));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.theme_gray_text_03));
        }
    }


    @Override
    public void dismiss() {
        // After the base dismissal, mParentView, if set, loses its selected state.
        super.dismiss();
        if (mParentView != null) {
            mParentView.setSelected(false);
        }
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
