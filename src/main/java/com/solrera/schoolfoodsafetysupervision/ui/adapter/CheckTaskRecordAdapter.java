/*
 * Lists the times a check task was issued, one row per IssueListBean, each showing the issue time
 * reformatted by TimeUtils.strToYYYY_TO_SS.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckTaskBody;

import java.util.List;

public class CheckTaskRecordAdapter extends RecyclerView.Adapter<CheckTaskRecordHolder> {

    /**
     * Kept by reference, not copied; it must be non-null because getItemCount reads its size, and
     * changes to it show only after a notify call.
     */
    List<PostCheckTaskBody.IssueListBean> list;
    private Context context;

    public CheckTaskRecordAdapter(List<PostCheckTaskBody.IssueListBean> issueList, Context context) {
        this.list = issueList;
        this.context = context;
    }


    @NonNull
    @Override
    public CheckTaskRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckTaskRecordHolder(LayoutInflater.from(context).inflate(R.layout.listitem_check_task_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckTaskRecordHolder holder, int position) {
        // Only the issue time of each entry is displayed.
        holder.tv_date.setText(TimeUtils.strToYYYY_TO_SS(list.get(position).getIssueTime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
