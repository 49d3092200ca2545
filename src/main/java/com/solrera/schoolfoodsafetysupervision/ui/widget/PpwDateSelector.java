/*
 * Wraps a MaterialCalendarView in a popup that picks either one date or a date range, depending on
 * the mode given to the constructor and applied in initView. Each mode reports through its own
 * listener. In single mode, each date change goes to OnSingleDateSelectedListener. Range
 * selections go to OnDateSelectListener as a list of CalendarDay values. Every close path,
 * including a tap on the root view, runs the overridden dismiss, which also clears mParentView's
 * selected state.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw;

import java.util.List;

/**
 * 时间选择器, 支持单选和范围选择
 */
public class PpwDateSelector extends BaseMenuPpw<List<String>> {

    /**
     * mode is expected to be one of MaterialCalendarView's selection-mode constants. It is applied
     * only in initView, so it must be fixed before the view is built.
     */
    public PpwDateSelector(int mode) {
        this.mode = mode;
    }

    /**
     * Keeps the default range mode.
     */
    public PpwDateSelector() {
    }

    //默认为范围选择模式
    int mode = MaterialCalendarView.SELECTION_MODE_RANGE;

    private MaterialCalendarView mcvDatePicker;
    private OnDateSelectListener mOnDateSelectListener;
    private static PpwDateSelector sPpwWaitOutTeam;

    /**
     * Receives the full list of days from a completed range selection, as the calendar's range
     * listener delivers it.
     */
    public interface OnDateSelectListener {
        void onDateSelect(List<CalendarDay> calendarDays);
    }

    @Override
    protected View getPpwContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_date_selector, null);
        contentView.setOnClickListener(v -> dismiss());
        return contentView;
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        mOnDateSelectListener = onDateSelectListener;
    }

    @Override
    protected void initView(View contentView) {
        mcvDatePicker = contentView.findViewById(R.id.mcvDatePicker);
        mcvDatePicker.setSelectionMode(mode);
        // This change listener is registered in every mode but forwards only when mode is single.
        // In other modes a single tap is not reported here, and only the range callback can
        // report.
        mcvDatePicker.setOnDateChangedListener((widget, date, selected) -> {
            if (mode == MaterialCalendarView.SELECTION_MODE_SINGLE) {
                if (singleDateSelectedListener != null) {
                    singleDateSelectedListener.onDateSelect(date);
                }
            }

        });

        // The dates list is passed on exactly as the calendar supplies it. With no listener set,
        // the range is dropped.
        mcvDatePicker.setOnRangeSelectedListener((widget, dates) -> {
            if (mOnDateSelectListener != null) {
                mOnDateSelectListener.onDateSelect(dates);
            }
        });

        // Posts a second layout request for the calendar 200 ms after setup.
        mcvDatePicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                mcvDatePicker.requestLayout();
            }
        }, 200);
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

    public interface OnSingleDateSelectedListener {
        void onDateSelect(CalendarDay date);
    }

    /**
     * Null until set. Without it, single-mode date taps are dropped.
     */
    OnSingleDateSelectedListener singleDateSelectedListener;

    public OnSingleDateSelectedListener getSingleDateSelectedListener() {
        return singleDateSelectedListener;
    }

    public void setSingleDateSelectedListener(OnSingleDateSelectedListener singleDateSelectedListener) {
        this.singleDateSelectedListener = singleDateSelectedListener;
    }
}
