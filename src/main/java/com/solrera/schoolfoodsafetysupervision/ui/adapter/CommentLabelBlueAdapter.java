/*
 * Shows a read-only list of label strings, one text view per label; the bound rows get no click
 * listener here.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;

import java.util.ArrayList;
import java.util.List;

public class CommentLabelBlueAdapter extends RecyclerView.Adapter<CommentLabelBlueAdapter.CommentViewHolder> {

    private Context mContext;
    private List<String> labelList;
    private View.OnClickListener mOnClickListener;

    public CommentLabelBlueAdapter(Context context, List<String> list) {
        mContext = context;
        labelList = list;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing;
        // otherwise the given list is kept by reference.
        if(labelList == null){
            labelList = new ArrayList<>();
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_label_blue, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        // position is passed on, but setData only sets the text.
        holder.setData(labelList.get(position), position);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_label;
        public CommentViewHolder(View itemView) {
            super(itemView);
            tv_label = (TextView)itemView.findViewById(R.id.tv_label);
        }

        public void setData(String string, int postion){
            tv_label.setText(string);
        }
    }
}
