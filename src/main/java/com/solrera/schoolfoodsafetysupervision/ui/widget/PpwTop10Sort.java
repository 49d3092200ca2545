/*
 * Lists the BaseKeyModel entries in mData vertically through SortTypeAdapter2. A tapped row view
 * goes to the listener set by setOnClickListener, and the view then closes. Tapping the inflated
 * root view also closes it, and each dismiss unselects mParentView when it is set.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.SortTypeAdapter2;

import java.util.List;

/**
 * 综合排名 周报月报
 * <p>
 */

public class PpwTop10Sort extends BaseMenuPpw<List<BaseKeyModel>> {
    private static PpwTop10Sort sPpwCompositeSort;
    private RecyclerView rvSortType;

    private int mDefaultSelected;

    /**
     * Takes effect only if called before initView, where the value is passed to the adapter.
     */
    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }



    private View.OnClickListener mOnClickListener;
    /**
     * Created anew on each initView call, bound to whatever mData holds at that moment.
     */
    private SortTypeAdapter2 sortTypeAdapter;


    @Override
    protected View getPpwContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ppw_top10_sort, null);
        view.setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    @Override
    protected void initView(View view) {
        rvSortType = (RecyclerView) view.findViewById(R.id.rvSortType);
        rvSortType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        sortTypeAdapter = new SortTypeAdapter2(mContext, mData);
        sortTypeAdapter.setDefaultSelected(mDefaultSelected);

        rvSortType.setAdapter(sortTypeAdapter);

        // A null listener is allowed; the tap then only dismisses.
        sortTypeAdapter.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            dismiss();
        });
    }

    /**
     * After the base dismissal, mParentView, if set, drops its selected state.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mParentView != null) {
            mParentView.setSelected(false);
        }
    }




    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
