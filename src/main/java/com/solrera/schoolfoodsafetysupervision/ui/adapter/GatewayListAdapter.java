/*
 * Binds a list of PostMacBody gateway records into rows built from listitem_gateway, on top of the
 * shared load-more adapter that owns the data list. Each row shows an icon that is grayed when the
 * record reports offline, the gateway name and the device id. Two listeners supplied by the owner
 * handle taps on the row body and on its delete button. Before either listener is called, the
 * tapped view is tagged with the row's record, so the listener reads it back with getTag().
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMacBody;
import com.solrera.schoolfoodsafetysupervision.utils.Utils;

public class GatewayListAdapter extends LoadMoreRecycleAdapter<PostMacBody, GatewayListAdapter.ViewHolder> {

    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still takes
     * effect; while it is null, taps on the row body are ignored.
     */
    public View.OnClickListener mOnClickListener;

    /**
     * Same rule as the row listener: it is read when the delete button is tapped, and null means
     * the tap does nothing.
     */
    public View.OnClickListener mDeleteClickListener;

    public GatewayListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_gateway, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(final ViewHolder holder, final int position) {
        // position indexes straight into the base class's mData list.
        PostMacBody model = mData.get(position);
        holder.setData(model, position);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOndeleteClickListener(View.OnClickListener deleteClickListener) {
        this.mDeleteClickListener = deleteClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_image;
        private LinearLayout llContentView;

        private TextView tvGatewayName;

        private TextView tvDeviceId;

        private Button btnDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            llContentView = itemView.findViewById(R.id.llContentView);

            tvGatewayName = itemView.findViewById(R.id.tvGatewayName);
            tvDeviceId = itemView.findViewById(R.id.tvDeviceId);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }

        /**
         * Every view below is written on each bind, because a recycled holder keeps whatever the
         * previous row left in it.
         */
        public void setData(final PostMacBody data, final int position) {
            //前面的小图标
            if(data.isOffline()) {
                Utils.setGrayImage(iv_image);
            } else {
                // Clearing the filter undoes a gray state left by an offline row that this holder
                // showed before.
                iv_image.setColorFilter(null);
            }

            //设备名称
            tvGatewayName.setText(data.getMacName());

            //设备ID
            tvDeviceId.setText(data.getMac()+"");


            //点击事件
            llContentView.setOnClickListener(view -> {
                // The tag is set only on the tapped view (the row body here, the delete button
                // below), so each listener must read the record from the view it receives.
                if (GatewayListAdapter.this.mOnClickListener != null) {
                    view.setTag(data);
                    GatewayListAdapter.this.mOnClickListener.onClick(view);
                }
            });

            //删除按钮
            btnDelete.setOnClickListener(view -> {
                if (GatewayListAdapter.this.mDeleteClickListener != null) {
                    view.setTag(data);
                    GatewayListAdapter.this.mDeleteClickListener.onClick(view);
                }
            });
        }

    }


}
