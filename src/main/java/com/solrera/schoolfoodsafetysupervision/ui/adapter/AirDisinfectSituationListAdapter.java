/*
 * Binds disinfection-device light records into striped list rows through the load-more base
 * adapter. onCreateContentView inflates a row and wraps it in the inner ViewHolder. onBindView
 * takes the record at the given position from mData and passes it to the holder's setData. The
 * adapter's declared holder type is SuperViewHolder, whose setData does nothing, so rows are
 * filled only through the ViewHolder override, which sets the texts, picks a lamp icon from the
 * result value and hands the status to AirDisinfectSituationEnum.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightListBody;
import com.solrera.schoolfoodsafetysupervision.enums.AirDisinfectSituationEnum;

/**
 * 消毒设施数据adapter
 * */
public class AirDisinfectSituationListAdapter extends LoadMoreRecycleAdapter<PostDisinfectionDeviceLightListBody, AirDisinfectSituationListAdapter.SuperViewHolder> {

    /**
     * The base constructor runs first; mContext, used later for inflation and colours, is
     * inherited from the base class.
     */
    public AirDisinfectSituationListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public SuperViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, so it gets RecyclerView
        // layout params but is attached by the RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_air_disinfect_situation,parent,false));
    }

    @Override
    public void onBindView(SuperViewHolder holder, int position) {
        PostDisinfectionDeviceLightListBody item = mData.get(position);
        holder.setData(item, position);
    }

    public class ViewHolder extends SuperViewHolder{
        private TextView tvDisinfectStartTime;
        private TextView tvDeviceName;
        private TextView tvTimeLength;
        private TextView tvDisinfectExtend;
        private TextView tvOperator;
        private TextView tvDeviceState;
        private TextView tvDisinfectWay;
        private ImageView ivAirDisinfectPic;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAirDisinfectPic =  itemView.findViewById(R.id.ivAirDisinfectPic);
            tvDeviceName =  itemView.findViewById(R.id.tvDeviceName);
            tvDisinfectStartTime = itemView.findViewById(R.id.tvDisinfectStartTime);
            tvTimeLength = itemView.findViewById(R.id.tvTimeLength);
            tvDisinfectExtend = itemView.findViewById(R.id.tvDisinfectExtend);
            tvOperator = itemView.findViewById(R.id.tvOperator);
            tvDeviceState = itemView.findViewById(R.id.tvDeviceState);
            tvDisinfectWay = itemView.findViewById(R.id.tvDisinfectWay);
        }

        /**
         * The background is set on every bind because holders are recycled and would otherwise
         * keep the previous row's colour; odd positions get theme_white_bg and even positions
         * white, so position 3 gets theme_white_bg.
         */
        @Override
        public void setData(PostDisinfectionDeviceLightListBody data, int position) {
            if(position % 2 == 1){
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            }else{
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            tvDisinfectStartTime.setText(TimeUtils.strToYYYY_MM_DD(data.getStartTime()));
            tvDeviceName.setText(data.getRoomName());
            // The raw result value is concatenated unformatted with the hours suffix.
            tvTimeLength.setText(data.getResult() + "小时");
            // The extension column shows the same fixed text for every record, whatever the data
            // holds.
            tvDisinfectExtend.setText("否");
            tvOperator.setText(data.getPersonName());
            // Three icon cases: a result of zero or less gives the gray lamp, above 0 up to 0.5
            // the error lamp, and above 0.5 the complete lamp; 0.5 gives error, 0.6 gives
            // complete.
            if(data.getResult() > 0){
                if(data.getResult() > 0.5){
                    ivAirDisinfectPic.setImageResource(R.mipmap.ic_ultravioletlamp_complete);
                }else{
                    ivAirDisinfectPic.setImageResource(R.mipmap.ic_ultravioletlamp_error);
                }
            }else{
                ivAirDisinfectPic.setImageResource(R.mipmap.ic_ultravioletlamp_gray);
            }
            AirDisinfectSituationEnum.setTextStatus(tvDeviceState,data.getStatus());

            // The disinfection method is a fixed label, not read from the record.
            tvDisinfectWay.setText("紫外");
        }
    }


    /**
     * Declared holder type of the adapter; its empty setData means a plain SuperViewHolder binds
     * nothing.
     */
    public class SuperViewHolder extends RecyclerView.ViewHolder {
        public SuperViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(PostDisinfectionDeviceLightListBody data, int position) {
        }
    }

}
