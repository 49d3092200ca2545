/*
 * Shows an area tree from the List<IPickInfoAreaImpl> in mData inside an AreaTreeRecyclerView
 * popup. When a tree item is clicked, the previously highlighted TextView turns back to gray and
 * the clicked one turns blue and is remembered in tempTextView. The caller's listener then gets
 * the view, and the popup closes. A delayed relayout follows setup. Every close path runs dismiss,
 * which also clears mParentView's selected state.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw2;
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoAreaImpl;
import com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview.AreaTreeRecyclerView;

import java.util.List;

public class PpwMapAreaTree extends BaseMenuPpw2<List<IPickInfoAreaImpl>> {

    private AreaTreeRecyclerView rv_list;

    //用于控制指定的 index 设置选中状态
    private int mDefaultSelected;

    public void setDefaultSelected(int defaultSelected) {
        this.mDefaultSelected = defaultSelected;
    }

    private View.OnClickListener mOnClickListener;

    /**
     * Holds the last clicked TextView so the next click can restore its gray color. dismiss does
     * not clear it.
     */
    private TextView tempTextView;

    @Override
    protected View getPpwContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_map_area_tree, null);
        LogUtil.e("====getcontentview" + contentView.getWidth());
        contentView.setOnClickListener(v -> dismiss());
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        rv_list = contentView.findViewById(R.id.rv_list);
        rv_list.setDataSource(mData);
        //处理回调事件 , 隐藏方法从子传递到父
        rv_list.setAdapterItemClick(v -> {
            // Clearing the old highlight first keeps at most one remembered TextView blue. A click
            // on a view that is not a TextView leaves tempTextView pointing at the old view, which
            // is now gray.
            if (tempTextView != null) {
                setTextViewBlue(tempTextView, false);
            }
            if (v instanceof TextView) {
                tempTextView = (TextView) v;
                setTextViewBlue(tempTextView, true);
            }

            // The caller is notified only after the highlight changes, and then the popup closes.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            dismiss();
        });

        //延迟重新布局列表
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after setup and asks the tree list for a fresh layout pass.
                rv_list.requestLayout();
            }
        }, 200);


    }

    /**
     * 设置颜色
     */
    private void setTextViewBlue(TextView tv, boolean on) {
        // Passing true applies theme_blue_main and false applies theme_gray_text_03. Both colors
        // are looked up from mContext on each call.
        if (on) {
            tv.setTextColor(mContext.getResources().getColor(R.color.theme_blue_main));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.theme_gray_text_03));
        }
    }

    @Override
    public void dismiss() {
        // After super.dismiss, mParentView (if any) is deselected so its styling is reset on every
        // close.
        super.dismiss();
        //设置按钮样式
        if (mParentView != null) {
            mParentView.setSelected(false);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
