/*
 * Lists DetailChooseBean title and content pairs and marks at most one row as selected. The
 * selection is held only as selectedPos, where -1 means no row; rows take no clicks here, so the
 * position is set from outside through setSelectedPos, which rebinds every row so each holder can
 * compare its position with it.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;

import java.util.List;

class DetailChoose2Adapter extends RecyclerView.Adapter<DetailChoose2Holder> {

    List<DetailChooseBean> list;

    Context context;
    /**
     * -1 never equals a bound position, so no row is highlighted until setSelectedPos is called.
     */
    protected int selectedPos = -1;

    public DetailChoose2Adapter(List<DetailChooseBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        // A full rebind is used because both the old and the new selected rows must change their
        // background.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DetailChoose2Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailChoose2Holder(LayoutInflater.from(context).inflate(R.layout.layout_check_self_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailChoose2Holder holder, int position) {
        holder.setData(list.get(position), position, selectedPos);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
