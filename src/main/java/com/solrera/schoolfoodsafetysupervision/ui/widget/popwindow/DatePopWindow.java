/*
 * Shows a calendar in a popup and reports the user's picks to listeners supplied by the caller.
 * Each constructor fixes the selection mode first, and then initView inflates the layout, applies
 * that mode to the calendar and wires both calendar callbacks. In single mode a tapped day goes to
 * singleDateSelectedListener, and a completed range goes to mOnDateSelectListener. Listeners can
 * be set at any time after construction, because the callbacks read the fields only when they
 * fire.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.popwindow;

import android.content.Context;
import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DatePopWindow extends BasePopupWindow {

    /**
     * Found in initView, so clearSelection depends on initView having run; every constructor calls
     * it.
     */
    private MaterialCalendarView mcvDatePicker;

    private PpwDateSelector.OnDateSelectListener mOnDateSelectListener;

    public void setOnDateSelectListener(PpwDateSelector.OnDateSelectListener onDateSelectListener) {
        mOnDateSelectListener = onDateSelectListener;
    }

    public PpwDateSelector.OnSingleDateSelectedListener getSingleDateSelectedListener() {
        return singleDateSelectedListener;
    }

    public void setSingleDateSelectedListener(PpwDateSelector.OnSingleDateSelectedListener singleDateSelectedListener) {
        this.singleDateSelectedListener = singleDateSelectedListener;
    }
    PpwDateSelector.OnSingleDateSelectedListener singleDateSelectedListener;

    public void clearSelection() {
        mcvDatePicker.clearSelection();
    }

    /**
     * Defaults to range selection. initView reads it once for setup, and the date-change callback
     * reads it again on every change.
     */
    int mode = MaterialCalendarView.SELECTION_MODE_RANGE;

    public DatePopWindow(Context context) {
        super(context);
        initView();
    }

    public DatePopWindow(Context context, int model) {
        super(context);
        // Assigned before initView so that the calendar is set up with this mode rather than the
        // default.
        this.mode = model;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_pop_date);
        setBackgroundColor(Color.TRANSPARENT);
        mcvDatePicker = findViewById(R.id.mcvDatePicker);
        mcvDatePicker.setSelectionMode(mode);
        DatePopWindow popWindow=this;
        // Fires on single taps. Outside single mode it forwards nothing, so range picks are
        // reported only through the range listener below.
        mcvDatePicker.setOnDateChangedListener((widget, date, selected) -> {
            if(popWindow.mode==MaterialCalendarView.SELECTION_MODE_SINGLE){
                if(singleDateSelectedListener!=null){
                    singleDateSelectedListener.onDateSelect(date);
                }
            }
        });
        mcvDatePicker.setOnRangeSelectedListener((widget, dates) -> {
            if (popWindow.mOnDateSelectListener != null) popWindow.mOnDateSelectListener.onDateSelect(dates);
        });
        // Forces one more layout pass of the calendar 200 ms after setup.
        mcvDatePicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                mcvDatePicker.requestLayout();
            }
        }, 200);
    }

    public interface OnDateSelectListener {
        void onDateSelect(List<CalendarDay> dates);
    }
    public interface  OnSingleDateSelectedListener{
        void onDateSelect( CalendarDay dates);
    }
}
