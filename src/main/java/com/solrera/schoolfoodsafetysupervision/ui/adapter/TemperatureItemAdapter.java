/*
 * Binds a list of temperature and humidity sensor items into rows on top of a load-more base
 * adapter. onCreateContentView inflates one row layout per holder, and onBindView passes the item
 * at the position to the holder's setData. SuperViewHolder is the declared holder type and has an
 * empty setData; ViewHolder overrides it to fill the location, use, name, status text, status
 * colour and icon, temperature and humidity. Row backgrounds alternate by position parity.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTempHumidListBody;

public class TemperatureItemAdapter extends LoadMoreRecycleAdapter<PostTempHumidListBody, TemperatureItemAdapter.SuperViewHolder> {
    public TemperatureItemAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public SuperViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // to the row, while the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_temperature,parent,false));
    }

    @Override
    public void onBindView(SuperViewHolder holder, int position) {
        // mData belongs to the base adapter, and the position indexes it directly, so every
        // content position must be below its size.
        holder.setData(mData.get(position),position);
    }

    /**
     * The generic type argument of the adapter, so the base class only ever sees this type; its
     * setData does nothing unless a subclass overrides it.
     */
    public class SuperViewHolder extends RecyclerView.ViewHolder{

        public SuperViewHolder(View view) {
            super(view);
        }

        public void setData(PostTempHumidListBody body,int pos){
        }
    }
    
    public class ViewHolder extends SuperViewHolder{
        private TextView  tv_use,tv_location,tvDeviceName,tvDeviceState,tvTemperature,tvHumid;
        private ImageView ivTemperaturePic;
        public ViewHolder(View view) {
            super(view);
            ivTemperaturePic =view.findViewById(R.id.ivTemperaturePic);
            tv_use = view.findViewById(R.id.tv_use);
            tv_location = view.findViewById(R.id.tv_location);
            tvDeviceName = view.findViewById(R.id.tvDeviceName);
            tvDeviceState = view.findViewById(R.id.tvDeviceState);
            tvTemperature = view.findViewById(R.id.tvTemperature);
            tvHumid = view.findViewById(R.id.tvHumid);
        }

        @Override
        public void setData(PostTempHumidListBody body, int pos) {
            // Odd positions get theme_white_bg and even ones white, so position 0 is white, 1 is
            // theme_white_bg and 2 is white again. Both branches set a colour, so a recycled row
            // never keeps its old background.
            if (pos%2==1){
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            }else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tv_location.setText(body.getLocation());
            tv_use.setText(body.getSensorUse());
            tvDeviceName.setText(body.getName());
            // Only statuses 0, 1 and 2 change the state text, colour and icon. Any other value
            // leaves the switch without touching them, so a recycled holder keeps what the
            // previous row set.
            switch (body.getMultiStatus()) {
                case 0: //在线
                    tvDeviceState.setText("在线");
                    tvDeviceState.setTextColor(mContext.getResources().getColor(R.color.theme_blue_main));
                    ivTemperaturePic.setImageResource(R.mipmap.ic_temperature_normal);
                    break ;
                case 1: //异常
                    tvDeviceState.setText("异常");
                    tvDeviceState.setTextColor(mContext.getResources().getColor(R.color.red_color_fd3619));
                    ivTemperaturePic.setImageResource(R.mipmap.ic_temperature_error);
                    break ;
                case 2: //离线
                    tvDeviceState.setText("离线");
                    tvDeviceState.setTextColor(mContext.getResources().getColor(R.color.theme_gray_line));
                    ivTemperaturePic.setImageResource(R.mipmap.ic_temperature_offline);
                    break ;
            }

            // The latest temperature is concatenated as given, followed by the Celsius sign.
            tvTemperature.setText(body.getLatestTemp()+"℃");
            // A null or empty humidity shows the none string resource; otherwise a value such as
            // "45" becomes "45%".
            if (TextUtils.isEmpty(body.getLatestHum())){
                tvHumid.setText(R.string.none);
            }else {
                tvHumid.setText(body.getLatestHum()+"%");
            }
        }
    }

}
