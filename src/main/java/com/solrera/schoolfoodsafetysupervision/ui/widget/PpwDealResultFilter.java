/*
 * Shows a popup list of filter choices from the List<IPickerInfo> in mData, drawn by
 * SortTypeAdapter in a vertical RecyclerView. initView builds the adapter with the preset selected
 * index. Item clicks go to the caller's listener, and then the popup closes. The adapter is kept
 * in a field so setData can refresh it. Every close path goes through dismiss, which also clears
 * mParentView's selected state.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.SortTypeAdapter;

import java.util.List;

public class PpwDealResultFilter extends BaseMenuPpw<List<IPickerInfo>> {

    private RecyclerView rvSortType;
    SortTypeAdapter sortTypeAdapter;

    //用于控制指定的 index 设置选中状态
    private int mDefaultSelected;

    @Override
    public void setData(List<IPickerInfo> data) {
        super.setData(data);
        sortTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Read only when initView creates the adapter. Calling this afterwards does not change the
     * highlighted row.
     */
    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }

    private View.OnClickListener mOnClickListener;

    @Override
    protected View getPpwContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_deal_result_filter, null);
        contentView.setOnClickListener(v -> dismiss());
        return contentView;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView(View contentView) {
        rvSortType = (RecyclerView) contentView.findViewById(R.id.rvSortType);
        rvSortType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        sortTypeAdapter = new SortTypeAdapter(mContext, mData);
        sortTypeAdapter.setDefaultSelected(mDefaultSelected);
        rvSortType.setAdapter(sortTypeAdapter);
        // Forwards the clicked item view to the caller, if one is set, then closes the popup.
        sortTypeAdapter.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            dismiss();
        });

    }

    @Override
    public void dismiss() {
        // Closing also deselects mParentView, so its selected styling is reset whichever way the
        // popup was closed.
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
