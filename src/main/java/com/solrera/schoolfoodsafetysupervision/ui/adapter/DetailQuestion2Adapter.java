/*
 * Lists the detail entries of one self-check item, one row per DetailListBean, using the
 * item_detail_list2 layout. The notShow flag is fixed at construction and passed, along with each
 * entry and its position, to every holder on bind, so it applies the same way to all rows. Holders
 * are created fresh from the layout and filled only in onBindViewHolder.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckSelfDetailBody;

import java.util.List;

class DetailQuestion2Adapter extends RecyclerView.Adapter<DetailQuestion2Holder> {
    List<GetCheckSelfDetailBody.ItemListBean.DetailListBean> list;

    Context context;

    /**
     * Set once through the constructor and never changed here, so each row receives the same
     * value.
     */
    private boolean notShow = false;

    public DetailQuestion2Adapter(boolean notShow, List<GetCheckSelfDetailBody.ItemListBean.DetailListBean> list, Context context) {
        this.list = list;
        this.notShow = notShow;
        this.context = context;
    }


    @NonNull
    @Override
    public DetailQuestion2Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailQuestion2Holder(LayoutInflater.from(context).inflate(R.layout.item_detail_list2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailQuestion2Holder holder, int position) {
        // The holder receives the position as well as the entry, so any per-row behavior it has
        // can depend on the index.
        holder.setData(notShow, list.get(position),position);

    }

    @Override
    public int getItemCount() {
        // One row per detail entry; an empty list shows no rows.
        return list.size();
    }
}
