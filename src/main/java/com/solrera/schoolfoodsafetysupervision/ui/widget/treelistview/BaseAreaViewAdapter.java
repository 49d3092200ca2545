/*
 * Turns a list of area nodes into rows inflated from item_tree_view, and hands each node and the
 * shared click listener to BaseAreaViewHolder.setData. The same class serves every nesting level,
 * because each holder builds one for its node's children.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoAreaImpl;

import java.util.List;

public class BaseAreaViewAdapter extends RecyclerView.Adapter<BaseAreaViewHolder> {
    private List<IPickInfoAreaImpl> list;
    private Context context;

    public BaseAreaViewAdapter(Context context, List<IPickInfoAreaImpl> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Read at bind time, so a new listener reaches only rows bound after the change.
     */
    View.OnClickListener onClickListener;

    @NonNull
    @Override
    public BaseAreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tree_view, parent, false);
        return new BaseAreaViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAreaViewHolder holder, int position) {
        holder.setData(list.get(position), onClickListener);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and must not be null, since its size is read directly.
        return list.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
