/*
 * Shows a list of rooms, each with its binding state for one switch. The constructor fixes the
 * switch number and name shared by every row. setItems replaces the list and refreshes all rows,
 * and onBindViewHolder hands each room to ViewHolder.setData. setData styles bound and unbound
 * rooms differently and routes row clicks to the one listener set through setOnClickListener,
 * passing the room in the clicked view's tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEnableRoomBody;

import java.util.ArrayList;
import java.util.List;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.ViewHolder> {
    /**
     * The adapter's own list; setItems copies references into it, so later changes to the caller's
     * list do not show until setItems is called again, though the room objects themselves are
     * shared.
     */
    private List<GetEnableRoomBody> mStrings;
    private Context mContext;
    /**
     * currentSwitch and name are fixed at construction and appear in the text of every bound row.
     */
    private int currentSwitch;
    private String name;
    private View.OnClickListener mOnClickListener;

    public AreaListAdapter(Context context, int currentSwitch, String name) {
        mContext = context;
        mStrings = new ArrayList<>();
        this.currentSwitch = currentSwitch;
        this.name = name;
    }

    /**
     * items must not be null; an empty list clears every row.
     */
    public void setItems(List<GetEnableRoomBody> items) {
        mStrings.clear();

        List<GetEnableRoomBody> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i));
        }
        mStrings.addAll(list);
        // Refreshes all rows, since the whole list was replaced.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_area, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetEnableRoomBody deviceBody = mStrings.get(position);
        holder.setData(deviceBody, position);
    }

    /**
     * The row lambdas read this field when clicked, so a listener set after binding still reaches
     * rows already shown.
     */
    public void setOnClickListener(View.OnClickListener listener){
        this.mOnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAreaName;
        private TextView tvSwitchName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAreaName = itemView.findViewById(R.id.tvAreaName);
            tvSwitchName = itemView.findViewById(R.id.tvSwitchName);
        }

        /**
         * A room counts as bound only when its deviceId is neither null nor empty. Unbound rows
         * show red text and a disabled ivRoom; a bound row with name "A" and switch 2 shows
         * "A-开关2" in blue.
         */
        public void setData(GetEnableRoomBody body, int position) {
            tvAreaName.setText(body.getName());
            tvAreaName.setSelected(!TextUtils.isEmpty(body.getDeviceId()));
            if (TextUtils.isEmpty(body.getDeviceId())) {
                tvSwitchName.setText("未绑定");
                tvSwitchName.setTextColor(mContext.getResources().getColor(R.color.red_color_fd3619));
                itemView.findViewById(R.id.ivRoom).setEnabled(false);
            } else {
                itemView.findViewById(R.id.ivRoom).setEnabled(true);

                tvSwitchName.setText(name + "-开关" + currentSwitch);
                tvSwitchName.setTextColor(mContext.getResources().getColor(R.color.theme_blue_main));

            }
            // The room is put in the tag just before the call so the listener can read it with
            // getTag; with no listener set, a click does nothing.
            itemView.setOnClickListener(v ->{
                if(mOnClickListener != null){
                    v.setTag(body);
                    mOnClickListener.onClick(v);
                }
            });
            // Both texts are re-enabled on every bind, whatever state a recycled holder was left
            // in.
            tvAreaName.setEnabled(true);
            tvSwitchName.setEnabled(true);
        }
    }
}
