/*
 * Works as a single-choice list for BaseKeyModel entries, each shown by its value. Binding marks
 * the row at mDefaultSelected and clears the others. A tap stores the new index, unselects all
 * remembered views, selects the tapped one and hands the entry to mOnClickListener as the view
 * tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;

import java.util.List;

public class SortTypeAdapter2 extends RecyclerView.Adapter<SortTypeAdapter2.ViewHolder> {
    private Context mContext;
    private List<BaseKeyModel> mStrings;
    public View.OnClickListener mOnClickListener;

    /**
     * Last item view bound for each position, kept so setSelected can clear them; entries are
     * never removed.
     */
    private SparseArray<View> mSparseArray = new SparseArray<>();
    /**
     * Row to mark on bind; setDefaultSelected only stores it, so a later rebind is needed to show
     * the change.
     */
    public int mDefaultSelected = 0;

    public SortTypeAdapter2(Context context, List<BaseKeyModel> list) {
        this.mContext = context;
        this.mStrings = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_composite_sort, parent, false));
    }

    public void setDefaultSelected(int mDefaultSelected) {
        this.mDefaultSelected = mDefaultSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mStrings.get(position), position);
        mSparseArray.put(position, holder.itemView);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    /**
     * Unselects every remembered view before selecting v, giving one selected row among those
     * bound.
     */
    public void setSelected(View v) {
        for (int i = 0; i < mSparseArray.size(); i++) {
            int key = mSparseArray.keyAt(i);
            View view = mSparseArray.get(key);
            view.setSelected(false);
        }
        v.setSelected(true);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemType = itemView.findViewById(R.id.tvItemType);
        }

        public void setData(BaseKeyModel bean, int position) {
            // Only the row at the stored index is marked; any other row being bound is cleared,
            // which undoes state left by recycling.
            if (position == mDefaultSelected)
                setSelected(itemView);
            else
                itemView.setSelected(false);
            if ((position % 2) == 1) {
                tvItemType.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                tvItemType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // Shows the entry's value field as the label.
            tvItemType.setText(bean.value);
            itemView.setOnClickListener(v -> {
                // The index is updated first so rows rebound later still show this choice; the
                // listener is optional and is skipped when null.
                outerAdapter().mDefaultSelected = position;
                outerAdapter().setSelected(v);
                v.setTag(bean);
                if (outerAdapter().mOnClickListener != null) {
                    outerAdapter().mOnClickListener.onClick(v);
                }
            });
        }

        private SortTypeAdapter2 outerAdapter() {
            return SortTypeAdapter2.this;
        }
    }
}
