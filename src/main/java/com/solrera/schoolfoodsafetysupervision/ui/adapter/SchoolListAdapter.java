/*
 * Binds school score-ranking records into a load-more list. Each row shows a supervision count, a
 * cookbook link, a rank marker, a colored score and grade, and a video-area link. setFilterName
 * decides whether the first three rows get medal images, and setSuperviseType chooses between the
 * monthly and the overall supervision count. Both the cookbook and video taps store the unit in
 * UserManager4 before starting the next screen. A row tap passes the record to the inherited item
 * listener through the view's tag.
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

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostScoreRankingBody;
import com.solrera.schoolfoodsafetysupervision.manager.KeyModel;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.manager.list.SchoolManager;
import com.solrera.schoolfoodsafetysupervision.ui.list.cookbook.CookBookActivity;
import com.solrera.schoolfoodsafetysupervision.ui.video.BrightKitchenActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends LoadMoreRecycleAdapter<PostScoreRankingBody, SchoolListAdapter.ViewHolder> {

    /**
     * Current filter label; medal images are drawn only when it matches one of the names in
     * showTopIcon.
     */
    private String filterName;
    /**
     * Set only through setSuperviseType; while it is null, or its id is "0", rows show the monthly
     * supervision count.
     */
    KeyModel type;

    private List<String> showTopIcon;

    public SchoolListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);

        showTopIcon = new ArrayList<>();
        showTopIcon.add("最佳排名");
        showTopIcon.add("检测之星");
        showTopIcon.add("最佳台账");
        showTopIcon.add("硬件最佳");
        showTopIcon.add("最佳仓储");
        showTopIcon.add("最佳消毒");
        showTopIcon.add("晨检最佳");
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_school, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }


    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * The argument must be non-null. Models whose key is not the supervise type are ignored and
     * the previous type stays; an accepted one triggers a full rebind so the counts switch.
     */
    public void setSuperviseType(KeyModel type) {
        if (type.key == SchoolManager.TypeEnum.supervise) {
            this.type = type;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvUnit;
        private TextView tvLevel;
        private ImageView ivNo;
        private TextView tvNo;
        private TextView tvScore;
        private ImageView ivVideo;
        private TextView tvVideo;

        private TextView tv_supervise; // 督导次数
        private TextView tv_food_menu;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_supervise = itemView.findViewById(R.id.tv_supervise);
            tv_food_menu = itemView.findViewById(R.id.tv_food_menu);
            tvUnit = itemView.findViewById(R.id.tvUnit);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            ivNo = itemView.findViewById(R.id.ivNo);
            tvNo = itemView.findViewById(R.id.tvNo);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvVideo = itemView.findViewById(R.id.tvVideo);
        }

        public void setData(PostScoreRankingBody data, int position) {

            // A null type or id "0" selects the monthly count and any other id the overall count;
            // the same number then picks the count's color.
            if (type == null || type.id.equals("0")) {
                tv_supervise.setText("" + data.getSupervisionCountMonth());
                setSuperviseColor(data.getSupervisionCountMonth());
            } else {
                tv_supervise.setText("" + data.getSupervisionCount());
                setSuperviseColor(data.getSupervisionCount());
            }
            // The unit is stored in UserManager4 before launching, so the cookbook screen works on
            // this row's school.
            if (data.isFoodRecipe()) {
                tv_food_menu.setVisibility(View.VISIBLE);
                tv_food_menu.setOnClickListener(v -> {
                    UserManager4.setUnitId(data.getUnitId(),data.getUnitName());
                    LaunchUtil.launchActivity(mContext, CookBookActivity.class);
                });
            } else {
                tv_food_menu.setVisibility(View.GONE);
            }
            // Positions 0 to 2 show medal images with the number hidden. Other positions, and
            // every row when the filter is not listed, show position + 1; for example, position 4
            // reads 5.
            if (showTopIcon.contains(filterName)) {
                switch (position) {
                    case 0:
                        ivNo.setVisibility(View.VISIBLE);
                        tvNo.setVisibility(View.INVISIBLE);
                        ivNo.setImageResource(R.mipmap.ic_top_one);
                        break;
                    case 1:
                        ivNo.setVisibility(View.VISIBLE);
                        tvNo.setVisibility(View.INVISIBLE);
                        ivNo.setImageResource(R.mipmap.ic_top_two);
                        break;
                    case 2:
                        ivNo.setVisibility(View.VISIBLE);
                        tvNo.setVisibility(View.INVISIBLE);
                        ivNo.setImageResource(R.mipmap.ic_top_three);
                        break;
                    default:
                        ivNo.setVisibility(View.INVISIBLE);
                        tvNo.setVisibility(View.VISIBLE);
                        tvNo.setText(position + 1 + "");
                        break;
                }

            } else {
                ivNo.setVisibility(View.INVISIBLE);
                tvNo.setVisibility(View.VISIBLE);
                tvNo.setText(position + 1 + "");
            }

            // The thresholds are strict: a score above 85 is green, 85.0 itself is yellow, and
            // 70.0 is red.
            if (data.getTotalScore() > 85) {
                tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_green_right));
            } else if (data.getTotalScore() > 70) {
                tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_yellow_warning));
            } else {
                tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_red_error));
            }

            // Grades A and B are green and yellow; any other value, including an empty or null
            // rating, is red.
            if ("A".equals(data.getRatingName())) {
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_green_right));
            } else if ("B".equals(data.getRatingName())) {
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_yellow_warning));
            } else {
                tvLevel.setTextColor(mContext.getResources().getColor(R.color.theme_red_error));
            }

            setUpVideo(data.isVideoArea());
            tvUnit.setText(data.getUnitName());
            tvLevel.setText("未评级");
            // An empty or null rating shows the unrated label; otherwise the rating is shown with
            // a grade suffix appended.
            tvLevel.setText(TextUtils.isEmpty(data.getRatingName()) ? "未评级" : data.getRatingName() + "级");
            // Two decimals in the default locale; for example, 85.5 shows as 85.50.
            tvScore.setText(String.format("%.2f", data.getTotalScore()));


            // The video block only acts when the user has capture-or-video permission; without it
            // a tap does nothing. Rows outside the video area clear the listener, so a recycled
            // view does not keep another school's handler.
            if (data.isVideoArea()) {
                itemView.findViewById(R.id.ll_video).setOnClickListener(v -> {
                    if (AuthManager.getInstance().hasCaptureOrVideo()) {
                        UserManager4.setUnitId(data.getUnitId(), data.getUnitName());
                        Intent it = new Intent();
                        it.setClass(mContext, BrightKitchenActivity.class);
                        mContext.startActivity(it);
                    }
                });
            } else {
                itemView.findViewById(R.id.ll_video).setOnClickListener(null);
            }

            // Reads the record again by the captured position and calls the listener without a
            // null check, so a listener must be registered before any row is tapped.
            itemView.setOnClickListener(v -> {
                v.setTag(mData.get(position));
                mOnItemClickListener.onClick(v);
            });
        }

        /**
         * A count above 10 is green, 2 to 10 gets the warning color, and 0 or 1 is red; for
         * example, 10 gets the warning color.
         */
        private void setSuperviseColor(int superviseNum) {
            if (superviseNum > 10) {
                tv_supervise.setTextColor(mContext.getResources().getColor(R.color.green_light));
            } else if (superviseNum > 1) {
                tv_supervise.setTextColor(mContext.getResources().getColor(R.color.notification_warning));
            } else {
                tv_supervise.setTextColor(mContext.getResources().getColor(R.color.theme_red_error));
            }
        }

        /**
         * Video areas tint the icon and label with the main blue; otherwise the icon gets a
         * transparent filter and the label grey text.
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
