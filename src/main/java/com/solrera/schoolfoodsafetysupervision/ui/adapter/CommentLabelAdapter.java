/*
 * Shows comment labels with their counts and lets the user pick one. The adapter keeps the picked
 * index and draws that row blue, with the rest gray. The picked label's text is passed to a
 * listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialUnitScoreBody;

import java.util.List;

public class CommentLabelAdapter extends RecyclerView.Adapter<CommentLabelAdapter.CommentViewHolder> {

    private Context mContext;
    private List<PostSocialUnitScoreBody.CommentLabelListBean> mStrings;
    private View.OnClickListener mOnClickListener;
    /**
     * -1 means no label is picked; setSelected changes it without a redraw, so callers must notify
     * afterwards.
     */
    int selected=-1;
    OnSelectedListener listener;

    public CommentLabelAdapter(Context context, List<PostSocialUnitScoreBody.CommentLabelListBean> list) {
        mContext = context;
        mStrings = list;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_label, parent, false));
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        holder.setData(mStrings.get(position), position);
        // The background is set in both branches because a recycled holder may still carry another
        // row's highlight.
        if (selected==position)
            holder.tv_label.setBackgroundResource(R.drawable.shape_btn_theme_blue);
        else
            holder.tv_label.setBackgroundResource(R.drawable.shape_btn_theme_gray2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking only happens when a listener is set; without one, taps neither change
                // the selection nor redraw. With one, the index is stored, the listener gets the
                // label text, and all rows are redrawn so only the tapped row turns blue.
                if(listener!=null){
                    selected=position;
                    listener.onSelected(mStrings.get(position).getCommentLabel());
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_label;
        public CommentViewHolder(View itemView) {
            super(itemView);
            tv_label = (TextView)itemView.findViewById(R.id.tv_label);
        }

        public void setData(PostSocialUnitScoreBody.CommentLabelListBean bean, int postion){
            // The text comes from the str_comment_label format resource, filled with the label and
            // then its count.
            tv_label.setText(mContext.getString(R.string.str_comment_label,bean.getCommentLabel(),bean.getCount()));
        }
    }

    public interface OnSelectedListener {
        void onSelected(String label);
    }
}
