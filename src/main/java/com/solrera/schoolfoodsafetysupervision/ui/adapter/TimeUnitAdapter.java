/*
 * Shows picker options as selectable rows and tracks one chosen IPickerInfo in currentSelect. Each
 * bind records the row view by position in mSparseArray. setSelected clears the selected flag on
 * every recorded view and then sets it on the given one. A click updates currentSelect and passes
 * the clicked view, tagged with its option, to the listener. setDefaultSelect must be called
 * before rows are bound, or the default highlight only appears after a rebind.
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

public class TimeUnitAdapter extends RecyclerView.Adapter<TimeUnitAdapter.ViewHolder> {
    private List<IPickerInfo> mChooseList;
    private View.OnClickListener mOnTimeChooseListener;
    private Context mContext;
    /**
     * Maps each position to its last bound item view. A recycled view can sit under several keys,
     * which does no harm because setSelected only clears and sets flags.
     */
    private SparseArray<View> mSparseArray = new SparseArray<>();
    private IPickerInfo currentSelect;

    public TimeUnitAdapter(Context context, List<IPickerInfo> list) {
        this.mChooseList = list;
        mContext = context;
    }

    public void setDefaultSelect(IPickerInfo currentSelect) {
        this.currentSelect = currentSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored before setData runs, so a setSelected call made from setData also reaches this
        // row.
        mSparseArray.put(position, holder.itemView);
        holder.setData(mChooseList.get(position), position);
    }

    public void setOnTimeChooseListener(View.OnClickListener onClickListener) {
        mOnTimeChooseListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mChooseList.size();
    }

    public void setSelected(View view) {
        for (int i = 0; i < mSparseArray.size(); i++) {
            int key = mSparseArray.keyAt(i);
            mSparseArray.get(key).setSelected(false);
        }
        view.setSelected(true);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvText;

        public ViewHolder(View view) {
            super(view);
            tvText = view.findViewById(R.id.tvText);
        }

        public void setData(IPickerInfo time, int pos) {
            // The comparison is by reference, so the default must be the same instance held in the
            // list, not an equal copy.
            if (time == TimeUnitAdapter.this.currentSelect) {
                setSelected(itemView);
            } else {
                itemView.setSelected(false);
            }
            tvText.setText(time.getDisplayStr());
            // The tag is set only when a listener exists; the listener reads the chosen option
            // back with getTag.
            itemView.setOnClickListener(v -> {
                setSelected(v);
                TimeUnitAdapter.this.currentSelect = time;
                if (mOnTimeChooseListener != null) {
                    v.setTag(time);
                    mOnTimeChooseListener.onClick(v);
                }
            });
        }
    }
}
