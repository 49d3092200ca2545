/*
 * Shows a fixed list of PostMorningCheckFailBody entries in listitem_healthy_monitor_state rows,
 * filling only the state text with each entry's description. One View.OnClickListener set from
 * outside is attached to every row at bind time. No position or tag is passed, so that listener
 * must work out the clicked entry from the view itself.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMorningCheckFailBody;

import java.util.List;

public class MorningCheckStateAdapter extends RecyclerView.Adapter<MorningCheckStateAdapter.ViewHolder> {

    public int mDefaultSelected = 0;
    public View.OnClickListener mOnClickListener;
    private Context mContext;
    private List<PostMorningCheckFailBody> mStrings;

    public MorningCheckStateAdapter(Context context, List<PostMorningCheckFailBody> strings) {
        mContext = context;
        mStrings = strings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_healthy_monitor_state, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mStrings.get(position), position);
        // Each row reads mOnClickListener when it binds. A listener set after rows are bound
        // therefore reaches only rows bound later, unless the adapter is told to rebind.
        holder.itemView.setOnClickListener(mOnClickListener);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its current size is read on each call.
        return mStrings.size();
    }

    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date, tv_state;

        public ViewHolder(View v) {
            super(v);
            tv_date = v.findViewById(R.id.tv_date);
            tv_state = v.findViewById(R.id.tv_state);
        }

        public void setData(PostMorningCheckFailBody data, int position) {
            tv_state.setText(data.getDescription());
        }
    }
}
