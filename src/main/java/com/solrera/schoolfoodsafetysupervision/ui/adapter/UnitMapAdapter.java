/*
 * Shows units as cards. CardAdapterHelper is called when each view is created, and again on bind
 * with the position and item count, to lay out the card; the holder then fills the unit name,
 * rating, score and video entry. The rating and the score each pick a green, yellow or red text
 * colour. For a unit with a video area, the video icon and label turn the main blue. Clicking
 * either one opens BrightKitchenActivity, after storing the unit in UserManager4, only when
 * AuthManager reports capture or video permission. Otherwise both are grey and have no listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMapUnitListBody;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.video.BrightKitchenActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.RoundedImageView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.CardAdapterHelper;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import java.util.ArrayList;
import java.util.List;

public class UnitMapAdapter extends RecyclerView.Adapter<UnitMapAdapter.ViewHolder> {
    /**
     * The constructor and setmImgList replace this reference with the caller's list rather than
     * copying it, so changes the caller makes show up after the adapter is notified.
     */
    private List<GetMapUnitListBody> mImgList = new ArrayList<>();
    /**
     * One helper instance is shared by every card created and bound by this adapter.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private Context mContext;
    private View.OnClickListener onImageClickListener;

    public UnitMapAdapter(Context context, List<GetMapUnitListBody> list) {
        this.mImgList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_map, parent, false);
        // The helper receives the parent and the new view before the holder wraps it.
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The helper is given the position and the total count, so a card's layout can depend on
        // where it sits in the list.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        holder.setData(mImgList.get(position),position);
    }

    public void setOnImageClickListener(View.OnClickListener onClickListener) {
        onImageClickListener = onClickListener;
    }

    /**
     * Swaps the list reference and refreshes all rows; the list passed in must not be null,
     * because getItemCount reads its size.
     */
    public void setmImgList(List<GetMapUnitListBody> mImgList) {
        this.mImgList = mImgList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mImgList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView  tvUnit, tvScore, tvLevel,tvVideo;
        public RoundedImageView iv_img;
        private ImageView ivVideo;

        public ViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            tvUnit = view.findViewById(R.id.tvUnit);
            tvScore = view.findViewById(R.id.tvScore);
            tvLevel = view.findViewById(R.id.tvLevel);
            tvVideo = view.findViewById(R.id.tvVideo);
            ivVideo = view.findViewById(R.id.ivVideo);
        }

        public void setData(GetMapUnitListBody data,int pos) {
            tvUnit.setText(data.getUnitName());
            // Rating "A" is green and "B" is yellow. Anything else, including null or empty, is
            // red.
            if ("A".equals(data.getRatingName())) {
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_green_right));
            } else if ("B".equals(data.getRatingName())) {
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_yellow_warning));
            } else {
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red_error));
            }

            // The thresholds are strict: 85.5 is green, exactly 85 is yellow, and exactly 70 is
            // red.
            if (data.getTotalScore()>85)
                tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_green_right));
            else if (data.getTotalScore()>70){
                tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_yellow_warning));
            }else {
                tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_red_error));
            }

            tvLevel.setText("未评级");

            // A null or empty rating shows the unrated text; otherwise 级 is appended, so "A"
            // becomes "A级".
            tvLevel.setText(TextUtils.isEmpty(data.getRatingName()) ? "未评级" : data.getRatingName() + "级");

            // Rounds to two decimals, so 87.456 shows as "87.46". String.format uses the default
            // locale, so the decimal separator follows it.
            tvScore.setText(String.format("%.2f", data.getTotalScore()));

            setUpVideo(data.isVideoArea());
            // The else branch clears both listeners, so a recycled card for a unit without video
            // keeps no click action from an earlier unit.
            if (data.isVideoArea()) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without capture or video permission the click does nothing.
                        if (AuthManager.getInstance().hasCaptureOrVideo()) {
                            // The unit is stored before the activity starts, because the intent is
                            // sent without extras.
                            UserManager4.setUnitId(data.getUnitId(), data.getUnitName());
                            Intent intent = new Intent();
                            intent.setClass(mContext, BrightKitchenActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                };
                ivVideo.setOnClickListener(listener);
                tvVideo.setOnClickListener(listener);
            } else {
                ivVideo.setOnClickListener(null);
                tvVideo.setOnClickListener(null);
            }
        }

        /**
         * Outside a video area the icon gets a transparent colour filter and the label turns gray;
         * inside one, both share the main blue.
         */
        private void setUpVideo(boolean isVideoArea) {
            if (isVideoArea) {
                int color = mContext.getResources().getColor(R.color.theme_blue_main);
                ivVideo.setColorFilter(color);
                tvVideo.setTextColor(color);
            } else {
                ivVideo.setColorFilter(mContext.getResources().getColor(R.color.transparent));
                tvVideo.setTextColor(mContext.getResources().getColor(R.color.theme_gray_text_02));
            }
        }
    }
}
