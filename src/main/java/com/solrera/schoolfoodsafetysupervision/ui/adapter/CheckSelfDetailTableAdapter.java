/*
 * Shows the items of a self-check detail as a RecyclerView list: each row is inflated from
 * item_check_self_add and filled by CheckSelfDetailHolder, which receives the row's item together
 * with the single notShow flag fixed at construction.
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

public class CheckSelfDetailTableAdapter extends RecyclerView.Adapter<CheckSelfDetailHolder> {

    private List<GetCheckSelfDetailBody.ItemListBean> list;
    private Context context;
    private boolean notShow=false;

    /**
     * This constructor leaves list null, so setList must run before the RecyclerView asks for
     * getItemCount, which calls list.size().
     */
    public CheckSelfDetailTableAdapter(Context context) {
        this.context = context;
    }

    public CheckSelfDetailTableAdapter(boolean notShow,Context context, List<GetCheckSelfDetailBody.ItemListBean> list) {
        this.context = context;
        this.list = list;
        this.notShow = notShow;
    }

    public List<GetCheckSelfDetailBody.ItemListBean> getList() {
        return list;
    }

    /**
     * Swaps the whole backing list and redraws every row, since no finer change notification is
     * sent.
     */
    public void setList(List<GetCheckSelfDetailBody.ItemListBean> list) {
        this.list = list;
        notifyDataSetChanged(); //刷新页面
    }

    @NonNull
    @Override
    public CheckSelfDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckSelfDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_check_self_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckSelfDetailHolder holder, int position) {
        // Every row gets the same notShow value.
        holder.setData(notShow,list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
