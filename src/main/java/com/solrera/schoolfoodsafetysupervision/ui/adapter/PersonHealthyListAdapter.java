/*
 * Lists staff health certificate records from the base adapter's mData, one PostPersonInfoBody per
 * row bound through ViewHolder.setData. Each row loads the certificate image from its URL and
 * fills five labels from string resources, each passed with a color and a number to
 * SpannableStringUtil.getStringWithColor. A tap on the whole row sends the bean, stored as the
 * view's tag, to the inherited item click listener.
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

/**
 * 健康证管理列表
 */
public class PersonHealthyListAdapter extends LoadMoreRecycleAdapter<PostPersonInfoBody, PersonHealthyListAdapter.ViewHolder> {

    public PersonHealthyListAdapter(Context c) {
        super(c);
        // Removes the base adapter's views registered under 1638 and 17 at construction, before
        // any row is bound.
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_person_healthy, viewGroup, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHealthCertificate;
        private TextView tvName;
        private TextView tvCertificateTrain;
        private TextView tvDate;
        private TextView tvPosition;
        private TextView tvResult;

        public ViewHolder(View view) {
            super(view);
            ivHealthCertificate = view.findViewById(R.id.ivHealthCertificate);
            tvName = view.findViewById(R.id.tvName);
            tvCertificateTrain = view.findViewById(R.id.tvCertificateTrain);
            tvDate = view.findViewById(R.id.tvDate);
            tvPosition = view.findViewById(R.id.tvPosition);
            tvResult = view.findViewById(R.id.tvResult);
        }

        public void setData(PostPersonInfoBody bean, int position) {
            String healthyCardUrl = bean.getHealthyCardUrl();
            // UiUtil.setRoundImage receives the URL as the bean returns it, together with
            // ic_loading, ic_load_empty and 16.
            UiUtil.setRoundImage(ivHealthCertificate, healthyCardUrl,
                    R.drawable.ic_loading, R.drawable.ic_load_empty, 16);
            // Each label fills a format string resource with the bean value and goes to
            // SpannableStringUtil with one color and a count: 3 for name and position, 5 for the
            // rest.
            tvName.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.person_healthy_name, bean.getName()),
                    new int[]{R.color.theme_gray_text_01}, 3));
            // A training result of 1 reads qualified, and any other value, including 0, reads
            // unqualified; the physical result below follows the same rule.
            tvCertificateTrain.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.person_healthy_train, bean.getTrainResult() == 1 ? "合格" : "不合格"),
                    new int[]{R.color.theme_blue_main}, 5));
            // The physical date string is reformatted by TimeUtils.strToYYYY_MM_DD before it fills
            // the date label.
            tvDate.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.person_healthy_date, TimeUtils.strToYYYY_MM_DD(bean.getPhysicalDate())),
                    new int[]{R.color.theme_gray_text_01}, 5));
            tvPosition.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.person_healthy_position, bean.getPostName()),
                    new int[]{R.color.theme_gray_text_01}, 3));
            tvResult.setText(SpannableStringUtil.getStringWithColor(mContext.getString(R.string.person_healthy_result, bean.getPhysicalResult() == 1 ? "合格" : "不合格"),
                    new int[]{R.color.theme_blue_main}, 5));
            // The listener is read at tap time; if none is set, the tap is ignored.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    v.setTag(bean);
                    mOnItemClickListener.onClick(v);
                }

            });
        }


    }


}
