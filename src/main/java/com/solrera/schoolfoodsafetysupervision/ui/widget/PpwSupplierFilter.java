/*
 * Shows the IPickerInfo list in mData as a single vertical list through SortTypeAdapter. A tapped
 * row is handed to the listener from setOnClickListener, and the view closes. A tap on the
 * inflated root closes it too, and each dismiss unselects mParentView when it is set.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.SortTypeAdapter;

import java.util.List;

/**
 * 供货商管理筛选
 * <p>
 */

public class PpwSupplierFilter extends BaseMenuPpw<List<IPickerInfo>> {
    private RecyclerView rvSortType;
    private View.OnClickListener mOnClickListener;
    private int mDefaultSelected;

    /**
     * Read only in initView, so it has to be set before that call to reach the adapter.
     */
    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }


    @Override
    protected View getPpwContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ppw_supplier_filter, null);
        view.setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    @Override
    protected void initView(View view) {
        rvSortType = (RecyclerView) view.findViewById(R.id.rvSortType);
        rvSortType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        SortTypeAdapter sortTypeAdapter = new SortTypeAdapter(mContext, mData);
        sortTypeAdapter.setDefaultSelected(mDefaultSelected);

        rvSortType.setAdapter(sortTypeAdapter);
        // Forwards the tapped row view itself; with no listener set, the tap only closes the view.
        sortTypeAdapter.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            dismiss();
        });
        // Queues one extra layout pass of the list 500 ms after setup.
        rvSortType.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvSortType.requestLayout();
            }
        }, 500);
    }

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
