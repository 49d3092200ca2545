/*
 * Binds each map unit card in a banner pager. bindData looks up the card's views, keeps them in
 * the adapter's fields and fills in the unit's image banner, supervision count, name, rating and
 * score. Tapping the card records the unit in UserManager4, posts a supervision record and opens
 * SchoolFragment. When the unit has a video area, tapping the video icon or label records the unit
 * and starts BrightKitchenActivity. setUpVideo reads the ivVideo and tvVideo fields, so it only
 * works after bindData has assigned them for the current card.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSupervisionBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMapUnitListBody;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.list.SchoolFragment;
import com.solrera.schoolfoodsafetysupervision.ui.video.BrightKitchenActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ScreenUtil;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:
 * 用于地图
 */
public class UnitMapAdatper2 extends BaseBannerAdapter<GetMapUnitListBody> {

    private Context mContext;
    private TextView tv_supervise;
    public BannerViewPager banner_img;
    private TextView tvUnit;
    private TextView tvScore;
    private TextView tvLevel;
    private List<GetMapUnitListBody> mImgList = new ArrayList<>();
    private TextView tvVideo;
    private ImageView ivVideo;

    public UnitMapAdatper2(Context context, List<GetMapUnitListBody> imgList) {
        mContext = context;
        this.mImgList = imgList;
    }

    // 是否有明厨亮灶
    private void setUpVideo(boolean isHave) {
        // A unit with video gets the theme blue on both icon tint and label; otherwise the icon
        // tint is transparent and the label turns gray.
        if (isHave) {
            int color = mContext.getResources().getColor(R.color.theme_blue_main);
            ivVideo.setColorFilter(color);
            tvVideo.setTextColor(color);
        } else {
            ivVideo.setColorFilter(mContext.getResources().getColor(R.color.transparent));
            tvVideo.setTextColor(mContext.getResources().getColor(R.color.theme_gray_text_02));
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void bindData(BaseViewHolder<GetMapUnitListBody> holder, GetMapUnitListBody data, int position, int pageSize) {
        // The listener captures this page's data, and the unit is stored in UserManager4 before
        // the supervision post and the fragment launch.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager4.setUnitId(data.getUnitId(), data.getUnitName());
                PostSupervisionBean bean = new PostSupervisionBean();
                bean.setUnitId(data.getUnitId());
                bean.setSupervisionUnitId(UserManager4.getAdminUnitId());
                bean.setSupervisionUserId(UserManager4.getUserInfo().getId());
                // subscribe() with no callbacks starts the request, and the screen opens without
                // waiting for its result.
                Http.RiskService.postSupervision(bean).subscribe();
                LaunchUtil.launchFragment(SchoolFragment.class.getName());
            }
        });
        // Views are looked up again on every bind and kept in fields, which setUpVideo and the
        // rest of this method then use.
        banner_img = holder.findViewById(R.id.banner_img);
        tv_supervise = holder.findViewById(R.id.tv_supervise);
        tvUnit = holder.findViewById(R.id.tvUnit);
        tvScore = holder.findViewById(R.id.tvScore);
        tvLevel = holder.findViewById(R.id.tvLevel);
        tvVideo = holder.findViewById(R.id.tvVideo);
        ivVideo = holder.findViewById(R.id.ivVideo);

        // A fresh MapBannerImageAdapter and the indicator settings (5 dp slider, gray and theme
        // blue) are applied, and create() builds the banner; refreshData afterwards supplies this
        // unit's file list.
        banner_img.setAdapter(new MapBannerImageAdapter())
                .setIndicatorSliderWidth((int) ScreenUtil.dp2px(mContext.getResources(), 5))
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorSliderColor(mContext.getResources().getColor(R.color.theme_gray_line),
                        mContext.getResources().getColor(R.color.theme_blue_main))
                .create();

        banner_img.refreshData(data.getFileList());

        // Concatenation yields a string, so setText takes the text overload rather than the
        // resource-id one.
        tv_supervise.setText(data.getSupervisionCount() + "");
        tvUnit.setText(data.getUnitName());
        //等级
        if ("A".equals(data.getRatingName())) {
            // Rating colour: exactly "A" is green and "B" is yellow; anything else, including a
            // null or empty rating, falls to red.
            tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_green_right));
        } else if ("B".equals(data.getRatingName())) {
            tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_yellow_warning));
        } else {
            tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red_error));
        }
        //分数
        if (data.getTotalScore() > 85.0) {
            // The comparisons are strict: 90.5 is green, exactly 85.0 is yellow, 72.3 is yellow
            // and exactly 70.0 is red.
            tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_green_right));
        } else if (data.getTotalScore() > 70.0) {
            tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_yellow_warning));
        } else {
            tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_red_error));
        }

        tvLevel.setText("未评级");
        // A null or empty rating shows 未评级; otherwise the letter gets the 级 suffix, so "B" becomes
        // "B级".
        tvLevel.setText(TextUtils.isEmpty(data.getRatingName()) ? "未评级" : data.getRatingName()+"级");

        // Two decimals in the default locale, so a score of 85 shows as 85.00.
        tvScore.setText(String.format("%.2f", data.getTotalScore()));

        setUpVideo(data.isVideoArea());
        if (data.isVideoArea()) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserManager4.setUnitId(data.getUnitId(), data.getUnitName());
                    Intent intent = new Intent();
                    intent.setClass(mContext, BrightKitchenActivity.class);
                    mContext.startActivity(intent);
                }
            };
            ivVideo.setOnClickListener(listener);
            tvVideo.setOnClickListener(listener);
        } else {
            // Cleared explicitly, because a view bound earlier to a unit with video would
            // otherwise keep that unit's listener.
            ivVideo.setOnClickListener(null);
            tvVideo.setOnClickListener(null);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_unit_map;
    }

}
