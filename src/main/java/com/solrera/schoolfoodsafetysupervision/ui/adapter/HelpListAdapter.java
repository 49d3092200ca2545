/*
 * Plain RecyclerView adapter that renders a caller-supplied list of HelpQuestionInfo entries, one
 * listitem_help row per entry, each showing the question above its reply.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.HelpQuestionInfo;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.ViewHolder> {

    private Context mContext;
    private List<HelpQuestionInfo> mHelpQuestionInfos;
    public int mDefaultSelected = 0;
    public View.OnClickListener mOnClickListener;

    public HelpListAdapter(Context context, List<HelpQuestionInfo> timeslots) {
        mContext = context;
        // Stored by reference. getItemCount reads its size on every layout pass, so the list must
        // be non-null, and the adapter must be notified after the caller changes it.
        mHelpQuestionInfos = timeslots;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Bound fresh on each call, because RecyclerView reuses holders for different positions.
        holder.setData(mHelpQuestionInfos.get(position), position);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mHelpQuestionInfos.size();
    }

    public void setDefaultSelected(int defaultSelected) {
        this.mDefaultSelected = defaultSelected;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvQuestion, tvReply;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvReply = itemView.findViewById(R.id.tvReply);
        }

        public void setData(HelpQuestionInfo data, int position) {
            // question and reply are read straight from the entry's public fields and overwrite
            // whatever the reused row showed before.
            tvQuestion.setText(data.question);
            tvReply.setText(data.reply);
        }
    }
}
