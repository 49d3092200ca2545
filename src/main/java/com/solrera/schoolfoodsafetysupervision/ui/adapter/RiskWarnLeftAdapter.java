/*
 * Drives a single-choice category column. The row at mDefaultSelected is drawn as chosen, and a
 * tap moves the choice to that row, tags the row with its item and calls the outside listener. On
 * bind, the choice is shown by both the view's selected state and a background colour. A
 * SparseArray keeps the item view last bound at each position, so setSelected can clear the old
 * choice without a rebind.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.List;

public class RiskWarnLeftAdapter extends RecyclerView.Adapter<RiskWarnLeftAdapter.ViewHolder>
{
    private Context mContext;
    private List<IPickerInfo> mStrings;

    public RiskWarnLeftAdapter(Context mContext, List<IPickerInfo> mStrings)
    {
        this.mContext = mContext;
        this.mStrings = mStrings;
    }

    public List<IPickerInfo> getmStrings()
    {
        return mStrings;
    }

    /**
     * Replaces the list and redraws but keeps mDefaultSelected, so the same index stays chosen in
     * the new list.
     */
    public void setmStrings(List<IPickerInfo> mStrings)
    {
        this.mStrings = mStrings;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_composite_sort, parent, false));
    }

    public int mDefaultSelected = 0;

    /**
     * Only stores the index; rows already on screen show it only after a notify call.
     */
    public void setDefaultSelected(int mDefaultSelected)
    {
        this.mDefaultSelected = mDefaultSelected;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.setData(mStrings.get(position), position);
        // A recycled view is stored again under each new position, so one view can sit under
        // several keys; setSelected clears every entry, which covers this.
        mSparseArray.put(position, holder.itemView);
    }

    public View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount()
    {
        return mStrings.size();
    }

    private SparseArray<View> mSparseArray = new SparseArray<>();

    /**
     * Clears the selected state on every remembered row view, then sets it on v, so v ends up as
     * the only selected one among them.
     */
    public void setSelected(View v)
    {
        for (int i = 0; i < mSparseArray.size(); i++)
        {
            int key = mSparseArray.keyAt(i);
            mSparseArray.get(key).setSelected(false);

        }
        v.setSelected(true);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {


        private TextView tvItemType;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvItemType = itemView.findViewById(R.id.tvItemType);
        }

        public void setData(IPickerInfo displayStr, int position)
        {

            if (position == mDefaultSelected)
            {
                setSelected(itemView);
                tvItemType.setBackgroundColor(mContext.getResources().
                        getColor(R.color.theme_white_bg));
            } else
            {
                itemView.setSelected(false);
                tvItemType.setBackgroundColor(mContext.getResources().
                        getColor(R.color.white));
            }


            tvItemType.setText(displayStr.getDisplayStr());

            // A tap changes only the selected state, and background colours change only when rows
            // are bound again. position is the index at bind time, captured by the lambda.
            itemView.setOnClickListener(v -> {
                mDefaultSelected = position;
                setSelected(v);
                v.setTag(displayStr);
                if (mOnClickListener != null)
                {
                    mOnClickListener.onClick(v);
                }
            });

        }


    }
}
