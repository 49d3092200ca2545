/*
 * Lists past exam submissions from GetExamHistoryBody records as listitem_history_exam rows, on
 * top of the shared load-more adapter that holds the data. Each row alternates its background by
 * position, labels the exam as online or daily by type, shows the score through a string resource
 * and shows the formatted submit time. Tapping a row tags it with its record and passes it to the
 * base class's item click listener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamHistoryBody;

/**
 * 功能描述：历史考试列表
 */
public class HistoryExamAdapter extends LoadMoreRecycleAdapter<GetExamHistoryBody, RecyclerView.ViewHolder> {

    private View.OnClickListener mOnRateClickListener;

    public HistoryExamAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context, so the row uses the RecyclerView's theme.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_history_exam, viewGroup, false);
        return new HistoryExamHolder(view);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {
        // The holder type is declared as the generic RecyclerView.ViewHolder, so only
        // HistoryExamHolder instances are filled; any other holder passed in is left as is.
        if (holder instanceof HistoryExamHolder) {
            ((HistoryExamHolder) holder).setData(mData.get(position), position);
        }

    }

    public void setOnRateClickListener(View.OnClickListener onClickListener) {
        this.mOnRateClickListener = onClickListener;
    }

    public class HistoryExamHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_history_exam;
        private TextView tv_exam_detail, tv_time, tv_exam_time, tv_score;

        public HistoryExamHolder(View itemView) {
            super(itemView);
            ll_history_exam = itemView.findViewById(R.id.ll_history_exam);
            tv_exam_detail = itemView.findViewById(R.id.tv_exam_detail);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_exam_time = itemView.findViewById(R.id.tv_exam_time);
            tv_score = itemView.findViewById(R.id.tv_score);
        }

        public void setData(final GetExamHistoryBody data, int position) {
            // Even positions are white and odd ones theme_white_bg, the reverse of the health card
            // list; for example, position 2 is white.
            if (position % 2 == 0){
               ll_history_exam.setBackgroundResource(R.color.white);
            }else {
                ll_history_exam.setBackgroundResource(R.color.theme_white_bg);
            }
            Context context = tv_score.getContext();
            //考试类型
            if(data.getType() == 0){
                // Type 0 is an online exam and shows its session name; every other type is labeled
                // as a daily exam.
                tv_exam_time.setText(context.getString(R.string.exam_online));
                tv_exam_detail.setText("考试场次："+data.getName());
            } else {
                tv_exam_time.setText(context.getString(R.string.daily_exam));
                // Cleared explicitly so a reused row does not keep a session name from an earlier
                // online exam.
                tv_exam_detail.setText("");
            }

            //分数
            String result = context.getResources().getString(R.string.exam_score, data.getScore());
            tv_score.setText(result);

            tv_time.setText(TimeUtils.milliseconds2String(data.getSubmitTime()));

            // The listener is read at tap time; with none set the tap is ignored, otherwise the
            // listener gets the record from view.getTag().
            itemView.setOnClickListener(view -> {
                if (HistoryExamAdapter.this.mOnItemClickListener != null) {
                    view.setTag(data);
                    HistoryExamAdapter.this.mOnItemClickListener.onClick(view);
                }
            });
        }

    }

}
