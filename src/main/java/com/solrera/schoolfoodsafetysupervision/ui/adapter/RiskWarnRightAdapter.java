/*
 * A single-choice list like the left column, except that every row keeps the theme_white_bg
 * background and the choice shows only through the row view's selected state. A tap sets
 * mDefaultSelected to that row, clears the selected state of every remembered row view, selects
 * the tapped one, tags it with its item and calls the outside listener.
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

public class RiskWarnRightAdapter extends RecyclerView.Adapter<RiskWarnRightAdapter.ViewHolder>
{
    private Context mContext;
    private List<IPickerInfo> mStrings;

    public RiskWarnRightAdapter(Context mContext, List<IPickerInfo> mStrings)
    {
        this.mContext = mContext;
        this.mStrings = mStrings;
    }

    public List<IPickerInfo> getmStrings()
    {
        return mStrings;
    }

    /**
     * mDefaultSelected is kept across a list swap, so the chosen index carries over to the new
     * items.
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

    public void setDefaultSelected(int mDefaultSelected)
    {
        this.mDefaultSelected = mDefaultSelected;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.setData(mStrings.get(position), position);
        // Remembers the view bound at each position for setSelected; a recycled view ends up
        // stored under both its old and new positions.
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
     * Example: after rows 0, 1 and 2 are bound with row 1 chosen, tapping row 2 clears rows 0 to 2
     * and then selects row 2.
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

            // Set on every bind so all rows look alike; only the selected state marks the chosen
            // row.
            tvItemType.setBackgroundColor(mContext.getResources().
                    getColor(R.color.theme_white_bg));
            if (position == mDefaultSelected)
            {
                setSelected(itemView);
            } else
            {
                itemView.setSelected(false);
            }


            tvItemType.setText(displayStr.getDisplayStr());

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
