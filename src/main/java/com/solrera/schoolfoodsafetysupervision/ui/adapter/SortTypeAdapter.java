/*
 * Lists picker options as single-choice rows. The row at mDefaultSelected is marked when it is
 * bound, and a tap moves that mark and clears the views remembered in mSparseArray. The tap then
 * forwards the tapped option as the view tag to the registered listener.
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
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.List;

public class SortTypeAdapter extends RecyclerView.Adapter<SortTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<IPickerInfo> mStrings;
    public View.OnClickListener mOnClickListener;

    /**
     * Maps each position to the last item view bound there; entries are overwritten on rebind and
     * never removed.
     */
    private SparseArray<View> mSparseArray = new SparseArray<>();
    /**
     * Index of the selected row, written directly by the click handler. setDefaultSelected does
     * not rebind, so call it before rows are bound or notify afterwards.
     */
    public int mDefaultSelected = 0;

    public SortTypeAdapter(Context context, List<IPickerInfo> list) {
        this.mContext = context;
        this.mStrings = list;
    }

    public List<IPickerInfo> getmStrings() {
        return mStrings;
    }

    /**
     * Replaces the list and rebinds but keeps the selected index. If that index is past the new
     * list's end, no row is marked.
     */
    public void setmStrings(List<IPickerInfo> mStrings) {
        this.mStrings = mStrings;
        notifyDataSetChanged();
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
        // The list must be non-null, since its size is read directly.
        return mStrings.size();
    }

    /**
     * Clears every remembered view, then selects v, so among bound rows only v shows as selected.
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

        public void setData(IPickerInfo bean, int position) {
            // Marks the remembered row; any other row being bound is cleared.
            if (position == mDefaultSelected)
                setSelected(itemView);
            else
                itemView.setSelected(false);
            if ((position % 2) == 1) {
                tvItemType.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                tvItemType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvItemType.setText(bean.getDisplayStr());
            // Stores the tapped position before updating views, so later rebinds keep the mark.
            // The option goes in the tag for the listener.
            itemView.setOnClickListener(v -> {
                outerAdapter().mDefaultSelected = position;
                outerAdapter().setSelected(v);
                v.setTag(bean);
                if (outerAdapter().mOnClickListener != null) {
                    outerAdapter().mOnClickListener.onClick(v);
                }
            });
        }

        private SortTypeAdapter outerAdapter() {
            return SortTypeAdapter.this;
        }
    }
}
