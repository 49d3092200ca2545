/*
 * Holds the top-level vertical list of an area tree. setDataSource wraps the given nodes in a
 * BaseAreaViewAdapter, whose rows nest further lists for child nodes. A click listener stored here
 * is handed to each new adapter, so it is kept across later calls to setDataSource.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoAreaImpl;

import java.util.List;

public class AreaTreeRecyclerView extends RecyclerView {

    BaseAreaViewAdapter adapter;
    private List<IPickInfoAreaImpl> list;
    private View.OnClickListener itemClickListener;

    public AreaTreeRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public AreaTreeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaTreeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    //设置数据源
    public void setDataSource(List<IPickInfoAreaImpl> list) {
        // A fresh adapter is built on every call, so expand state survives only in the nodes' own
        // isClose flags.
        this.list = list;
        adapter = new BaseAreaViewAdapter(getContext(), this.list);
        if (itemClickListener != null) {
            adapter.setOnClickListener(itemClickListener);
        }
        setAdapter(adapter);
    }

    //设置Item 点击事件
    public void setAdapterItemClick(View.OnClickListener listener) {
        itemClickListener = listener;
        // setDataSource must run first, because adapter is created only there. Rows already bound
        // keep the old listener until they are bound again.
        adapter.setOnClickListener(listener);
    }
}
