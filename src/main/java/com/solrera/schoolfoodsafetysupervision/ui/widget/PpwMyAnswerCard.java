/*
 * Shows an answer card for a DailyExam as a RecyclerView of numbered cells, one for each entry in
 * the exam's topic list, bound by the nested MyAdapter. A cell is drawn selected once its topic
 * has an answer. In history mode, cells use a red background drawable and are selected instead
 * when the topic has a wrong answer or a non-zero status. Tapping a cell passes its zero-based
 * index to the IClickAnswerListener given to the constructor. Every close path runs dismiss, which
 * also clears mParentView's selected state.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw;
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam;
import com.solrera.schoolfoodsafetysupervision.view.IClickAnswerListener;

import java.util.List;

/**
 * 答题卡片
 */
public class PpwMyAnswerCard extends BaseMenuPpw<DailyExam> {

    private RecyclerView rv_answer;
    /**
     * Fixed at construction and handed to the adapter. It controls both the cell background and
     * the selection rule.
     */
    private boolean isAnswerHistory = false;
    IClickAnswerListener listener;

    /**
     * History mode stays off with this constructor.
     */
    public PpwMyAnswerCard(IClickAnswerListener listener) {
        this.listener = listener;
    }

    public PpwMyAnswerCard(boolean isAnswerHistory, IClickAnswerListener listener) {
        this.isAnswerHistory = isAnswerHistory;
        this.listener = listener;
    }

    @Override
    protected View getPpwContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_my_answer_card, null);
        contentView.setOnClickListener(v -> dismiss());
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        rv_answer = contentView.findViewById(R.id.rv_answer);

        // mData must already hold the exam when initView runs, because its topic list is read
        // here. The adapter stores this same list reference.
        List<DailyExam.TopicListBean> topicList = mData.getTopicList();
        MyAdapter adapter = new MyAdapter(isAnswerHistory, mContext, topicList, listener);
        rv_answer.setAdapter(adapter);
    }

    /**
     * Binds one cell for each topic in the list it is given. getItemCount reads list.size(), so
     * the list must not be null.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        private boolean isAnswerHistory = false;
        private Context context;
        List<DailyExam.TopicListBean> list;
        IClickAnswerListener listener;

        public MyAdapter(boolean isAnswerHistory, Context context, List<DailyExam.TopicListBean> list, IClickAnswerListener listener) {
            this.context = context;
            this.isAnswerHistory = isAnswerHistory;
            this.list = list;
            this.listener = listener;
        }

        public void setListener(IClickAnswerListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_answer_card, null);
            return new MyHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // The position is passed on so the holder can number the cell and report that index on
            // click.
            holder.setData(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_answer;
            LinearLayout ll_item;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                tv_answer = itemView.findViewById(R.id.tv_answer);
                ll_item = itemView.findViewById(R.id.ll_item);
                // Only the constructor swaps the background, so each holder keeps the red drawable
                // for its lifetime. isAnswerHistory is fixed once the adapter is built.
                if (isAnswerHistory) {
                    tv_answer.setBackgroundResource(R.drawable.select_my_exam_online_answer_bg_red);
                }

            }

            public void setData(DailyExam.TopicListBean bean, int position) {
                // Cells are numbered from 1: position 0 shows "1" and position 4 shows "5".
                tv_answer.setText(position + 1 + "");


                //未作答为未选中, 已作答为选中
                if (TextUtils.isEmpty(bean.myAnswer)) {
                    // A null or empty myAnswer counts as unanswered, so the cell is unselected.
                    // Any text marks it answered.
                    tv_answer.setSelected(false);
                } else {
                    tv_answer.setSelected(true);
                }

                // In history mode this block overrides the selection set just above, so myAnswer
                // no longer decides the state.
                if (isAnswerHistory) {//如果是历史答卷
                    //设置字体颜色等于白色
                    tv_answer.setTextColor(context.getResources().getColor(R.color.white));
                    //设置红色选中状态
                    if (TextUtils.isEmpty(bean.wrongAnswer) && bean.getStatus() == 0) {
                        // The cell is unselected only when wrongAnswer is empty and status is 0.
                        // For example, an empty wrongAnswer with status 1 still selects the cell,
                        // and so does any non-empty wrongAnswer.
                        tv_answer.setSelected(false);
                    } else {
                        tv_answer.setSelected(true);
                    }
                }

                // The click handler is reattached on every bind with that bind's position, so a
                // recycled holder reports the topic it currently shows. The listener field is read
                // at click time, so setListener also affects cells already bound.
                itemView.setOnClickListener(v -> {
                    if (listener!=null){
                        listener.onClick(position);
                    }
                });
            }
        }
    }

    @Override
    public void dismiss() {
        // After super.dismiss, mParentView (if any) is deselected so its styling is reset on every
        // close.
        super.dismiss();
        //设置按钮样式
        if (mParentView != null) {
            mParentView.setSelected(false);
        }
    }

    public interface OnDateSelectListener {
        void onDateSelect(List<CalendarDay> calendarDays);
    }

    private static PpwMyAnswerCard sPpwWaitOutTeam;
}
