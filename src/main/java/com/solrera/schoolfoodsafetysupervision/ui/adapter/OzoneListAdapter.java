/*
 * Lists ozone devices from the base adapter's mData, one PostOzoneListBody per row bound through
 * ViewHolder.setData. Each row shows the name, ozone reading, MAC and id, and grays the image when
 * the device status is 0. Tapping the row's content area passes the bean, set as the view's tag,
 * to the listener given to setOnClickListener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;

/**
 * 臭氧消息列表
 */
public class OzoneListAdapter extends LoadMoreRecycleAdapter<PostOzoneListBody, OzoneListAdapter.ViewHolder> {

    public View.OnClickListener mOnClickListener;
    public View.OnClickListener mDeleteClickListener;

    public OzoneListAdapter(Context c) {
        super(c);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_ozone, viewGroup, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_ozone;
        private ImageView iv_img;
        private TextView tvGatewayName;
        private TextView tvDeviceMac;
        private TextView tvDeviceId;
        private LinearLayout llContentView;

        /**
         * This filter is applied when status is 0. The first three rows are the same, so red,
         * green and blue each receive one mix of the source channels, and the last row keeps
         * alpha.
         */
        private ColorFilter sGrayFilter = new ColorMatrixColorFilter(new float[]{
                0.264f, 0.472f, 0.088f, 0.0f, 0.0f,
                0.264f, 0.472f, 0.088f, 0.0f, 0.0f,
                0.264f, 0.472f, 0.088f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

        public ViewHolder(View view) {
            super(view);
            tv_ozone = view.findViewById(R.id.tv_ozone);//臭氧
            llContentView = view.findViewById(R.id.llContentView);
            iv_img = view.findViewById(R.id.ijk_video_view);
            tvGatewayName = view.findViewById(R.id.tvGatewayName);
            tvDeviceId = view.findViewById(R.id.tvDeviceId);
            tvDeviceMac = view.findViewById(R.id.tvDeviceMac);
        }

        public void setData(PostOzoneListBody Bean, int position) {
            // Both branches set the filter, so a recycled holder never keeps the gray look from an
            // earlier device; any status other than 0 shows the image unfiltered.
            if (Bean.getStatus() == 0) {
                iv_img.setColorFilter(sGrayFilter);
            } else {
                iv_img.setColorFilter(null);
            }
            tvGatewayName.setText(Bean.getName());
            tv_ozone.setText("臭氧浓度：" + Bean.getOzone());
            tvDeviceMac.setText("MAC地址：" + Bean.getMac());
            tvDeviceId.setText("ID：" + Bean.getId());
            // Only llContentView takes the tap, not the whole item; the listener is read at tap
            // time and a missing one means no action.
            llContentView.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    v.setTag(Bean);
                    mOnClickListener.onClick(v);
                }

            });
        }
    }

    public void setOnClickListener(View.OnClickListener cb) {
        mOnClickListener = cb;
    }


    public void setOndeleteClickListener(View.OnClickListener cb) {
        mDeleteClickListener = cb;
    }
}
