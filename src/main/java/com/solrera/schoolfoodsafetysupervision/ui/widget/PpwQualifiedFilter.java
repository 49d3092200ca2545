/*
 * Shows a popup list of IPickerInfo choices from mData, drawn by SortTypeAdapter in a vertical
 * RecyclerView. initView builds the adapter with the preset selected index. Item clicks go to the
 * caller's listener, and then the popup closes. The adapter is local to initView, so nothing here
 * pushes later data changes to it. Every close path runs dismiss, which also clears mParentView's
 * selected state.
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

public class PpwQualifiedFilter extends BaseMenuPpw<List<IPickerInfo>> {

    private RecyclerView rvSortType;

    //用于控制指定的 index 设置选中状态
    private int mDefaultSelected;

    /**
     * Must be called before initView, the only place it is read.
     */
    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }

    private View.OnClickListener mOnClickListener;

    @Override
    protected View getPpwContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_qualified_filter, null);
        // Tapping the root of the inflated layout closes the popup through the overridden dismiss.
        contentView.setOnClickListener(v -> dismiss());
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        rvSortType = (RecyclerView) contentView.findViewById(R.id.rvSortType);
        rvSortType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        SortTypeAdapter sortTypeAdapter = new SortTypeAdapter(mContext, mData);
        sortTypeAdapter.setDefaultSelected(mDefaultSelected);
        rvSortType.setAdapter(sortTypeAdapter);
        // The caller is notified first, then the popup closes. With no listener set, a click only
        // closes the popup.
        sortTypeAdapter.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            dismiss();
        });

    }

    @Override
    public void dismiss() {
        // After super.dismiss, mParentView (if any) is deselected so its selected styling is reset
        // on every close.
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
