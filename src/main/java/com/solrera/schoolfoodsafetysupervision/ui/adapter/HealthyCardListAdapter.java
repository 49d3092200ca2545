/*
 * Shows health-card records as rows of listitem_healthy_card, extending the shared load-more
 * adapter that holds the data. Rows are always created as the ViewHolder subclass and bound
 * through the setData declared on SuperViewHolder. The subclass overrides setData to fill in the
 * certificate image, name, post, check date, training result and check result. Rows alternate
 * background color by position, and a tap tags the row with its record and forwards it to the base
 * class's item click listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.glide.UiUtil;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

public class HealthyCardListAdapter extends
        LoadMoreRecycleAdapter<PostPersonInfoBody, HealthyCardListAdapter.SuperViewHolder> {


    public HealthyCardListAdapter(Context context) {
        super(context);
        // Both removal calls run once in the constructor, before any row is bound; the arguments
        // go to the base class as given.
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public SuperViewHolder onCreateContentView(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_healthy_card, viewGroup, false);
        // Returned as SuperViewHolder, so onBindView reaches the ViewHolder fill-in through the
        // overridden setData.
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(final SuperViewHolder holder, final int position) {
        PostPersonInfoBody model = mData.get(position);
        // position indexes the base class's mData list directly.
        holder.setData(model, position);
    }

    public class SuperViewHolder extends RecyclerView.ViewHolder {

        public SuperViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The base version is empty; only a subclass that overrides it puts anything on screen.
         */
        public void setData(final PostPersonInfoBody PostPersonInfoBody, final int position) {
        }
    }

    public class HeadViewHolder extends SuperViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends SuperViewHolder {

        private TextView tvName;
        private TextView tvPosition;
        private TextView tvDate;
        private TextView tvCertificateTrain;
        private TextView tvResult;
        //健康证
        private ImageView ivHealthCertificate;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHealthCertificate = itemView.findViewById(R.id.ivHealthCertificate);
            tvName = itemView.findViewById(R.id.tvName);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvCertificateTrain = itemView.findViewById(R.id.tvCertificateTrain);
            tvResult = itemView.findViewById(R.id.tvResult);
        }

        @Override
        public void setData(final PostPersonInfoBody data, final int position) {
            // Odd positions get theme_white_bg and even ones get white, so position 0 is white and
            // position 1 is tinted; both branches set a color because holders are reused.
            if (position % 2 == 1) {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            UiUtil.setRoundImage(ivHealthCertificate, data.getHealthyCardUrl(),
                    R.drawable.ic_loading, R.drawable.ic_load_empty, 16);
            // Each text line is a formatted string resource passed to SpannableStringUtil together
            // with one color and a number; name and post use gray with 3, and the date uses gray
            // with 5.
            tvName.setText(SpannableStringUtil.getStringWithColor(mContext
                            .getString(R.string.person_healthy_name, data.getName()),
                    new int[]{R.color.theme_gray_text_01}, 3));
            //培训结果1培训合格0培训不合格
            tvCertificateTrain.setText(SpannableStringUtil.getStringWithColor(mContext
                            .getString(R.string.person_healthy_train, data.getTrainResult() == 1 ? "合格" : "不合格")
                    , new int[]{R.color.theme_blue_main}, 5));
            // The check date string is reformatted by TimeUtils.strToYYYY_MM_DD before it is
            // inserted into the resource text.
            tvDate.setText(SpannableStringUtil.getStringWithColor(mContext
                            .getString(R.string.person_healthy_date, TimeUtils.strToYYYY_MM_DD(data.getPhysicalDate())),
                    new int[]{R.color.theme_gray_text_01}, 5));
            tvPosition.setText(SpannableStringUtil.getStringWithColor(mContext
                            .getString(R.string.person_healthy_position, data.getPostName())
                    , new int[]{R.color.theme_gray_text_01}, 3));
            // As with training, only a result of exactly 1 shows 合格; 0 or any other value shows
            // 不合格.
            tvResult.setText(SpannableStringUtil.getStringWithColor(mContext
                            .getString(R.string.person_healthy_result, (data.getPhysicalResult() == 1 ? "合格" : "不合格"))
                    , new int[]{R.color.theme_blue_main}, 5));
            // Tagging before the call lets the listener get the record with v.getTag(); with no
            // listener set, taps do nothing.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag(data);
                    mOnItemClickListener.onClick(v);
                }
            });
        }
    }

}
