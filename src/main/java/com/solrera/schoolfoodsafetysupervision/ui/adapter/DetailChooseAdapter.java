/*
 * Lists DetailChooseBean title and content pairs as a single-choice list, holding the selection as
 * selectedPos, where -1 means none. Row clicks are reported to the IChooseListener together with
 * the bean and its position; the adapter does not change selectedPos on a click, so the caller
 * marks the choice through setSelectedPos, which rebinds all rows.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;

import java.util.List;

class DetailChooseAdapter extends RecyclerView.Adapter<DetailChooseHolder> {
    List<DetailChooseBean> list;

    Context context;

    IChooseListener listener;
    protected int selectedPos = -1;

    public DetailChooseAdapter(List<DetailChooseBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DetailChooseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailChooseHolder(LayoutInflater.from(context).inflate(R.layout.layout_check_self_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailChooseHolder holder, int position) {
        // The listener current at bind time is passed on; rows already bound keep the listener
        // they were given.
        holder.setData(list.get(position), listener, position, selectedPos);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(IChooseListener listener) {
        // Does not rebind, so rows already on screen keep the listener they received when last
        // bound.
        this.listener = listener;
    }
}
