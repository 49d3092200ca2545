/*
 * Turns unit nodes into checkable rows inflated from item_tree_view_check_task. It gives each
 * holder the selection listener, the shared click listener and the row's position, and the holder
 * reports that position when the node's selection changes. Each holder builds another instance for
 * its node's children, each with its own selection listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;

import java.util.List;

public class CheckTaskTreeViewAdapter extends RecyclerView.Adapter<CheckTaskTreeViewHolder> {
    private List<GetUnitTreeBody> list;
    private Context context;
    /**
     * Fixed at construction. For nested levels it is the parent holder's recount callback, and at
     * the top level the caller supplies it.
     */
    CheckTaskTreeViewHolder.OnSelectedListener onSelectedListener;

    public CheckTaskTreeViewAdapter(Context context, List<GetUnitTreeBody> list, CheckTaskTreeViewHolder.OnSelectedListener onSelectedListener) {
        this.context = context;
        this.list = list;
        this.onSelectedListener=onSelectedListener;
    }

    View.OnClickListener onClickListener;

    @NonNull
    @Override
    public CheckTaskTreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tree_view_check_task, parent, false);
        return new CheckTaskTreeViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckTaskTreeViewHolder holder, int position) {
        // Set again on each bind because holders are recycled.
        holder.setOnSelectedListener(onSelectedListener);
        holder.setData(list.get(position), onClickListener,position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
