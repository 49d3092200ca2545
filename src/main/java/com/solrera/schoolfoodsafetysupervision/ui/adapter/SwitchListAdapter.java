/*
 * Shows the devices of one group as rows, each with an icon, a name or temperature line, a room
 * name and, for switches, an on/off state. Rows with device type 770 show a temperature and leave
 * the icon unclickable. Other rows show the switch endpoint and state, and tapping the icon sends
 * an on/off request through Http.DataService.postLightOffOn. On success the bean's status is
 * flipped locally and the whole list is rebound; a row click passes its bean to mOnClickListener
 * through the view tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.HttpSubscriber;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostLightOnOffBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEquipmentDeviceBody;
import com.solrera.schoolfoodsafetysupervision.utils.Utils;

import java.util.List;

public class SwitchListAdapter extends RecyclerView.Adapter<SwitchListAdapter.ViewHolder> {

    /**
     * Held by reference, so status flips after a toggle are written into the caller's objects.
     */
    private List<GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean> mStrings;
    private Context mContext;
    public View.OnClickListener mOnClickListener;

    public SwitchListAdapter(Context context, List<GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean> stringList) {
        mContext = context;
        mStrings = stringList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.listitem_switch, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mStrings.get(position),position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; SwitchGroupListAdapter passes an empty list in place of null.
        return mStrings.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSwitchName,tvAreaName,tv_status,tv_status_value,tvNameTitle;
        private ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNameTitle = (TextView) itemView.findViewById(R.id.tvNameTitle);
            tv_status_value = (TextView) itemView.findViewById(R.id.tv_status_value);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tvSwitchName  = (TextView) itemView.findViewById(R.id.tvSwitchName);
            tvAreaName  = (TextView) itemView.findViewById(R.id.tvAreaName);
            tv_status  = (TextView) itemView.findViewById(R.id.tv_status);
        }

        public void setData(GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean bean,int position) {
            // Status 1 shows the icon in color with the on text; any other value grays it and
            // shows the off text.
            if(bean.getStatus() == 1){
                iv_image.setColorFilter(null);
                tv_status_value.setText("开");
            }
            else{
                Utils.setGrayImage(iv_image);
                tv_status_value.setText("关");
            }
            // For type 770 the status views are hidden and icon clicks are removed, and the icon
            // color follows the offline flag instead of status, overriding the filter set above.
            if( bean.getDeviceType() == 770){
                tvNameTitle.setText("温度：");
                tvSwitchName.setText(bean.getTemp()+"℃");
                tv_status_value.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
                iv_image.setOnClickListener(null);
                iv_image.setClickable(false);
                if(bean.isOffline()){
                    Utils.setGrayImage(iv_image);
                }else{
                    iv_image.setColorFilter(null);
                }
            }else{
                tvNameTitle.setText("名称：");
                tvSwitchName.setText("开关" +bean.getEndpoint());
                tv_status_value.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.VISIBLE);
                // Set on every bind because a recycled holder may have last shown a type-770 row
                // with clicks removed; setOnClickListener also makes the icon clickable again.
                iv_image.setOnClickListener(v -> {
                    PostLightOnOffBean bean2 = new PostLightOnOffBean();
                    bean2.setDeviceId(bean.getId());
                    // Requests the opposite of the current status: status 1 sends false, any other
                    // value sends true.
                    bean2.setOnoff(bean.getStatus() == 1 ? false : true);
                    Http.DataService.postLightOffOn(bean2).subscribe(new HttpSubscriber<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The local status flips only in onSuccess; for example status 0
                            // becomes 1, and the rebind then shows a colored icon with the on
                            // text.
                            bean.setStatus(bean.getStatus() == 1 ? 0 : 1);
                            // Rebinds every row, not only the tapped one.
                            notifyDataSetChanged();
                        }
                    });
                });
            }

            tvAreaName.setText(bean.getRoomName());

            // The row is selected unless its room name equals the unbound text 未绑定; a null room
            // name also counts as selected, since equals(null) is false.
            itemView.setSelected(!"未绑定".equals(bean.getRoomName()));

            // The tag carries the bound bean; mOnClickListener is read at click time, so with none
            // set the click is ignored.
            itemView.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    v.setTag(bean);
                    mOnClickListener.onClick(v);
                }
            });
        }

        private void turnOnLight(PostLightOnOffBean bean2) {

        }
    }

    /**
     * Read at click time, so a listener set after binding still takes effect.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }
}
