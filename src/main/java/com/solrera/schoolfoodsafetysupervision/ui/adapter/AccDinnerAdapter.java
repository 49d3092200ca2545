/*
 * Shows meal records in a list built on the load-more adapter: date, person, meal, dish,
 * evaluation and feedback. The constructor removes the base adapter's header and footer.
 * onCreateContentView inflates one row layout per item, and onBindView passes the item at that
 * position in the base class's mData to ViewHolder.setData. setData fills the date, the person as
 * name/position, and four labelled lines whose text comes from format strings and is coloured
 * through SpannableStringUtil. A row click goes to the base class's item listener with the record
 * in the view tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDineListBody;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

/**
 * 陪餐记录adapter
 */
public class AccDinnerAdapter extends LoadMoreRecycleAdapter<PostDineListBody, AccDinnerAdapter.ViewHolder> {

    public AccDinnerAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.listitem_acc_dinner, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        // All field filling happens in the holder. The position is passed along so the click
        // handler can look the record up again from mData.
        holder.setData(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvAccName;
        private TextView tvMealType;
        private TextView tvFoodName;
        private TextView tvEvaluate;
        private TextView tvFeedBack;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvAccName = itemView.findViewById(R.id.tvAccName);
            tvMealType = itemView.findViewById(R.id.tvMealType);
            tvFoodName = itemView.findViewById(R.id.tvFoodName);
            tvEvaluate = itemView.findViewById(R.id.tvEvaluate);
            tvFeedBack = itemView.findViewById(R.id.tvFeedBack);
        }

        /**
         * Runs on every bind, so each view's text and the row click listener are replaced each
         * time. The name line joins person name and position with a slash, so a name and a post
         * give "name/post".
         */
        public void setData(PostDineListBody postDineListBody, int position) {
            // TimeUtils reformats the raw dine date string to a year-month-day form before it is
            // shown.
            tvDate.setText(TimeUtils.strToYYYY_MM_DD(postDineListBody.getDineDate()));
            tvAccName.setText(postDineListBody.getPersonName() + "/" + postDineListBody.getPersonPosition());

            // Each labelled line comes from a string resource that takes the record's value as its
            // format argument. That text, one colour resource and a number are passed to
            // SpannableStringUtil, and the styled result is set on the view.
            tvMealType.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.dinner_record_meal, postDineListBody.getMealName()),
                    new int[]{R.color.theme_gray_text_01}, 3
            ));
            tvFoodName.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.dinner_record_food_name, postDineListBody.getDishName()),
                    new int[]{R.color.theme_gray_text_01}, 5
            ));
            tvEvaluate.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.dinner_record_evaluate, postDineListBody.getEvaluation()),
                    new int[]{R.color.theme_gray_text_01}, 3
            ));
            tvFeedBack.setText(SpannableStringUtil.getStringWithColor(
                    mContext.getString(R.string.dinner_record_feedback, postDineListBody.getFeedback()),
                    new int[]{R.color.theme_gray_text_01}, 5
            ));

            // The listener is read when the click happens, so one set after binding still applies;
            // with none set, the click does nothing. The tag is set to the record at the bound
            // position just before the call, so the receiver can read it from the view.
            itemView.setOnClickListener(view -> {
                if (mOnItemClickListener == null) return;
                view.setTag(mData.get(position));
                mOnItemClickListener.onClick(view);
            });
        }
    }
}
