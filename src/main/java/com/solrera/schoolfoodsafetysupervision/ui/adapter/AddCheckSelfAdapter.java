/*
 * Feeds a list of check-table items into a RecyclerView, one AddCheckSelfHolder row per item, and
 * each row nests its own list of detail questions. The list is kept by reference, not copied, so
 * clearAllInput resets the caller's own item objects.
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

/**
 * 检查台账数据源
 */
public class AddCheckSelfAdapter extends RecyclerView.Adapter<AddCheckSelfHolder> {

    private Context context;

    /**
     * Must be set before the RecyclerView asks for the item count or binds a row. Only the
     * two-argument constructor assigns it.
     */
    private List<GetCheckTableBody.ItemListBean> list;

    public AddCheckSelfAdapter(Context context) {
        this.context = context;
    }

    public AddCheckSelfAdapter(Context context, List<GetCheckTableBody.ItemListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AddCheckSelfHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddCheckSelfHolder(LayoutInflater.from(context).inflate(R.layout.item_check_self_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddCheckSelfHolder holder, int position) {
        holder.setData(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears, in place, every detail's found-question text, response text and answer, and empties
     * its picture list. It then reports a full data change, so each row rebinds and builds a new
     * detail adapter over the emptied data.
     */
    public void clearAllInput()
    {
        for (GetCheckTableBody.ItemListBean item:list){
            for (GetCheckTableBody.ItemListBean.DetailListBean detail:item.getDetailList()){
                detail.setFindQuestion("");
                detail.setRespContent("");
                detail.getPicUrls().clear();
                detail.setAnswer("");
            }
        }
        notifyDataSetChanged();

    }
}
