/*
 * Shows a popup list of sort options from the List<BaseKeyModel> in mData, one row per entry in a
 * vertical RecyclerView filled by SortTypeAdapter2. initView builds the adapter and passes it the
 * preset selected index. Item clicks go to the caller's listener, and then the popup closes. Every
 * close, whether from an item click or a tap on the root view, runs the overridden dismiss, which
 * also clears mParentView's selected state.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw2;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.SortTypeAdapter2;

import java.util.List;

/**
 * 综合排序弹窗
 */
public class PpwCompositeSort extends BaseMenuPpw2<List<BaseKeyModel>> {

    private RecyclerView rvSortType;

    private SortTypeAdapter2 sortTypeAdapter;

    //用于控制指定的 index 设置选中状态
    private int mDefaultSelected;

    /**
     * Read only in initView, when the adapter is created, so it must be set before initView runs.
     * A later call does not change the highlighted row.
     */
    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }

    private View.OnClickListener mOnClickListener;

    @Override
    protected View getPpwContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_composite_sort, null);
        LogUtil.e("====getcontentview" + contentView.getWidth());
        // Tapping the root of the inflated layout closes the popup. Because dismiss is overridden,
        // this also resets the parent view's selected state.
        contentView.setOnClickListener(v -> dismiss());
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        rvSortType = (RecyclerView) contentView.findViewById(R.id.rvSortType);
        rvSortType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        sortTypeAdapter = new SortTypeAdapter2(mContext, mData);
        sortTypeAdapter.setDefaultSelected(mDefaultSelected);
        rvSortType.setAdapter(sortTypeAdapter);
        // The caller's listener receives the clicked item view first, then the popup closes. With
        // no listener set, a click only closes the popup.
        sortTypeAdapter.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            dismiss();
        });

        //延迟重新布局列表
        rvSortType.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("=============request layout==========");
                // Runs 200 ms after initView posts it and asks the list for a fresh layout pass
                // after setup.
                rvSortType.requestLayout();
            }
        },200);

    }

    @Override
    public void dismiss() {
        // super.dismiss runs first. Then mParentView, when present, is deselected so any styling
        // tied to its selected state returns to normal.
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
