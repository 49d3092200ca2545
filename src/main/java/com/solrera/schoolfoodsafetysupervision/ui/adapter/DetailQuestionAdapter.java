/*
 * Inflates item_detail_list for each DetailListBean of a GetCheckTableBody and hands the bean and
 * its index to DetailQuestionHolder.setData. The adapter keeps the reference it was given, and
 * getItemCount reads its size on each call.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;

import java.util.List;

class DetailQuestionAdapter extends RecyclerView.Adapter<DetailQuestionHolder> {
    Context context;
    List<GetCheckTableBody.ItemListBean.DetailListBean> list;

    public DetailQuestionAdapter(List<GetCheckTableBody.ItemListBean.DetailListBean> data, Context context) {
        this.list = data;
        this.context = context;
    }

    @NonNull
    @Override
    public DetailQuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailQuestionHolder detailQuestionHolder = new DetailQuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_detail_list, parent, false));
        return detailQuestionHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailQuestionHolder holder, int position) {
        // The position is passed through so the holder can number the item, for example "1." for
        // index 0.
        holder.setData(list.get(position),position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
