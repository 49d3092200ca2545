/*
 * Lists device groups in a RecyclerView, each row showing the group name, an edit button and a
 * nested vertical list of its device entries drawn by SwitchListAdapter. Binding builds a new
 * SwitchListAdapter for each row and, when a switch listener is set, forwards clicks from the
 * nested list together with the group's name. Edit clicks hand the group record to the edit
 * listener through the view tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.listview.listview.DividerDecoration;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEquipmentDeviceBody;

import java.util.ArrayList;

public class SwitchGroupListAdapter extends LoadMoreRecycleAdapter<GetEquipmentDeviceBody, SwitchGroupListAdapter.ViewHolder> {
    /**
     * Receives the owning group's name and the clicked view for clicks inside a nested list.
     */
    private IOnSwitcchClickListener mOnClickListener;
    private View.OnClickListener mOnEditClickListener;

    public SwitchGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_switch_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position),position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDeviceName,tvEdit;
        private RecyclerView rvSwitchList;


        @SuppressLint("WrongConstant")
        public ViewHolder(View itemView) {
            super(itemView);
            tvDeviceName  = (TextView) itemView.findViewById(R.id.tvDeviceName);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            rvSwitchList = itemView.findViewById(R.id.rvSwitchList);
            // The nested layout manager and divider are set once per holder, not per bind, so
            // rebinding a recycled holder adds no extra decorations.
            rvSwitchList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvSwitchList.addItemDecoration(new DividerDecoration(mContext, 0));
        }

        public void setData(GetEquipmentDeviceBody bean,int position) {
            tvDeviceName.setText(bean.getName());

            tvEdit.setOnClickListener(v -> {
                if (mOnEditClickListener != null) {
                    v.setTag(bean);
                    mOnEditClickListener.onClick(v);
                }
            });

            // A null device list is replaced with an empty one, so the nested adapter can count
            // and bind its rows safely.
            SwitchListAdapter adapter = new SwitchListAdapter(mContext,bean.getDisinfectionDeviceAndRoomNameVoList() == null ? new ArrayList<GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean>() : bean.getDisinfectionDeviceAndRoomNameVoList());

            // The switch listener is captured at bind time: setting it later reaches rows only
            // after they are bound again, unlike the edit listener, which is read at click time.
            if(mOnClickListener != null){
                adapter.setOnClickListener(v -> mOnClickListener.onClick(bean.getName(),v));
            }

            // A fresh adapter on each bind replaces whatever the recycled holder showed before.
            rvSwitchList.setAdapter(adapter);
        }
    }


    public void setOnSwitchClickListener(IOnSwitcchClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    public void setOnEditClickListener(View.OnClickListener onClickListener){
        mOnEditClickListener = onClickListener;
    }

    /**
     * Callback for clicks inside a nested list, receiving the owning group's name and the clicked
     * view.
     */
    public interface IOnSwitcchClickListener{
        void onClick(String deviceName,View view);
    }
}
