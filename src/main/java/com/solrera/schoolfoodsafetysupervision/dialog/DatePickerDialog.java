/*
 * A wheel-based date and time picker dialog, configured through its Builder. The Builder sets the
 * listener, the initial date (split into zero-padded string fields), the year range, the show type
 * and the title before any view exists. initView finds the wheels, applies the show type, and
 * initData fills and selects them from the string fields. Wheel selections rewrite those fields,
 * and year or month changes rebuild the day list. Confirm builds a Calendar from the fields and
 * reports epoch milliseconds.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.ui.widget.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends BaseAnimDialog implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Values for setShowType: date wheels only, time wheels only, or both areas stacked.
     */
    public static final int TAG_SHOW_DATE_ONLY = 1;
    public static final int TAG_SHOW_TIME_ONLY = 2;
    public static final int TAG_SHOW_BOTH = 3;

    protected OnDateSelectListener mOnDateSelectListener;

    /**
     * Inclusive year range for the year wheel, taken from the Builder (default 1996 to 2030).
     */
    private int mMinYear, mMaxYear;

    /**
     * Current selections kept as strings. setInitialDate zero-pads all but the year, so July is
     * "07". A month picked on the wheel is stored unpadded ("7") after the Integer.valueOf round
     * trip.
     */
    private String mCurrentYear, mCurrentMonth, mCurrentDay, mCurrentHour, mCurrentMinute, mCurrentSecond;


    private int showType;
    private TextView tvTitle;
    public String title = "时间选择";

    /**
     * Instances are built through Builder, which fills the fields that initView and initData read.
     */
    protected DatePickerDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_date_choose, null);
    }

    private WheelPicker wpYear, wpMonth, wpDay, wpHour, wpMinute, wpSecond;
    private RelativeLayout rlTime;
    private LinearLayout llDate;

    @Override
    protected void initView(View rootView) {
        TextView tvSure = (TextView) rootView.findViewById(R.id.tvSure);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        wpYear = (WheelPicker) rootView.findViewById(R.id.wpProvince);
        wpMonth = (WheelPicker) rootView.findViewById(R.id.wpCity);
        wpDay = (WheelPicker) rootView.findViewById(R.id.wpArea);
        wpHour = (WheelPicker) rootView.findViewById(R.id.wpHour);
        wpMinute = (WheelPicker) rootView.findViewById(R.id.wpMinute);
        wpSecond = (WheelPicker) rootView.findViewById(R.id.wpSecond);
        rlTime = (RelativeLayout) rootView.findViewById(R.id.rlTime);
        llDate = (LinearLayout) rootView.findViewById(R.id.llDate);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        // The show type is applied again here because the call from Builder.build ran before the
        // views existed and returned early.
        setShowType(showType);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        wpYear.setOnItemSelectedListener(this);
        wpMonth.setOnItemSelectedListener(this);
        wpDay.setOnItemSelectedListener(this);
        wpMinute.setOnItemSelectedListener(this);
        wpHour.setOnItemSelectedListener(this);
        wpSecond.setOnItemSelectedListener(this);
        // Parses mCurrentYear and mCurrentMonth, so setInitialDate must have run first, as
        // Builder.build does.
        initData();
    }

    private void initData() {
        //年
        List<String> yearList = new ArrayList<>();
        // Both bounds are inclusive, so 1996 to 2030 gives 35 entries; a minimum above the maximum
        // gives an empty wheel.
        for (int i = mMinYear; i <= mMaxYear; i++) {
            yearList.add(i + "");
        }
        wpYear.setData(yearList);
        //月
        wpMonth.setData(getNumberList(1, 12));
        // The day count follows the current year and month: year 2024 with month "02" gives 29
        // entries.
        wpDay.setData(generateDays(Integer.valueOf(mCurrentYear), Integer.valueOf(mCurrentMonth)));
        //时
        wpHour.setData(getNumberList(0, 23));
        //分秒
        wpMinute.setData(getNumberList(0, 59));
        wpSecond.setData(getNumberList(0, 59));

        // Selection is matched by value, so these strings must match the list format: zero-padded
        // for month to second, plain for the year.
        wpYear.setSelectedItemData(mCurrentYear);
        wpMonth.setSelectedItemData(mCurrentMonth);
        wpDay.setSelectedItemData(mCurrentDay);
        wpHour.setSelectedItemData(mCurrentHour);
        wpMinute.setSelectedItemData(mCurrentMinute);
        wpSecond.setSelectedItemData(mCurrentSecond);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            if (mOnDateSelectListener != null) {
                // getInstance starts at the current time, and this set call does not touch
                // MILLISECOND, so the result keeps the current millisecond fraction.
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, so "07" becomes 6, meaning July.
                calendar.set(Integer.valueOf(mCurrentYear),
                        Integer.valueOf(mCurrentMonth) - 1,
                        Integer.valueOf(mCurrentDay),
                        Integer.valueOf(mCurrentHour),
                        Integer.valueOf(mCurrentMinute),
                        Integer.valueOf(mCurrentSecond)
                );
                mOnDateSelectListener.date(calendar.getTimeInMillis());
            }
        }
        dismiss();
    }


    public void setListener(OnDateSelectListener onDateSelectListener) {
        this.mOnDateSelectListener = onDateSelectListener;
    }


    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Pickers are told apart by reference, since all six share this listener.
        if (picker == wpYear) {
            mCurrentYear = data.toString();
            // Changing the year matters only for February, where the leap rule decides between 28
            // and 29 days.
            updateDay(mCurrentYear, mCurrentMonth);
        } else if (picker == wpMonth) {
            // generateDays parses the month, so dropping the padding here does not change the day
            // list.
            mCurrentMonth = Integer.valueOf(data.toString()) + "";
            updateDay(mCurrentYear, mCurrentMonth);
        } else if (picker == wpDay) {
            mCurrentDay = data.toString();
        } else if (picker == wpHour) {
            mCurrentHour = data.toString();
        } else if (picker == wpMinute) {
            mCurrentMinute = data.toString();
        } else if (picker == wpSecond) {
            mCurrentSecond = data.toString();
        }
    }

    /**
     * Pads values below 10 to two digits, so 0 to 3 gives "00", "01", "02", "03". This matches
     * String.format("%02d") in setInitialDate, so setSelectedItemData can find the value.
     */
    private List<String> getNumberList(int min, int max) {
        List<String> monthList = new ArrayList<>();

        for (int i = min; i <= max; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add(i + "");
            }
        }
        return monthList;
    }

    /**
     * Replaces the day list and clamps the day when the new month is shorter: day "31" with April
     * becomes "30", the last entry. The clamped value is then reselected.
     */
    private void updateDay(String year, String month) {
        List<String> days = generateDays(Integer.valueOf(year), Integer.valueOf(month));
        wpDay.setData(days);
        if (Integer.valueOf(mCurrentDay) > days.size()) {
            mCurrentDay = days.get(days.size() - 1);
        }
        wpDay.setSelectedItemData(mCurrentDay);
    }

    /**
     * Returns zero-padded days 1 to N for months 1 to 12, and null for any other month.
     */
    public List<String> generateDays(int year, int month) {

        List<String> dayList;
        switch (month) {

            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayList = new ArrayList<>();
                for (int i = 1; i <= 31; i++) {
                    if (i < 10) {
                        dayList.add("0" + i);
                    } else {
                        dayList.add(i + "");
                    }
                }
                return dayList;

            case 4:
            case 6:
            case 9:
            case 11:
                dayList = new ArrayList<>();
                for (int i = 1; i <= 30; i++) {
                    if (i < 10) {
                        dayList.add("0" + i);
                    } else {
                        dayList.add(i + "");
                    }
                }
                return dayList;

            case 2:
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So 2024
                // and 2000 give 29 days, and 1900 gives 28.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    dayList = new ArrayList<>();
                    for (int i = 1; i <= 29; i++) {
                        if (i < 10) {
                            dayList.add("0" + i);
                        } else {
                            dayList.add(i + "");
                        }
                    }
                    return dayList;

                } else {
                    dayList = new ArrayList<>();
                    for (int i = 1; i <= 28; i++) {
                        if (i < 10) {
                            dayList.add("0" + i);
                        } else {
                            dayList.add(i + "");
                        }
                    }
                    return dayList;
                }

            default:
                return null;

        }
    }

    /**
     * Stores the type first so initView can apply it again later. The guard returns only when both
     * areas are missing. Values other than the three constants change no visibility.
     */
    public void setShowType(int showType) {
        this.showType = showType;
        if (rlTime == null && llDate == null) {
            return;
        }
        switch (showType) {
            case TAG_SHOW_DATE_ONLY:
                llDate.setVisibility(View.VISIBLE);
                rlTime.setVisibility(View.GONE);
                llDate.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_dialog));
                break;
            case TAG_SHOW_TIME_ONLY:
                rlTime.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.GONE);
                // Only the time-only layout shows the stored title.
                tvTitle.setText(title);
                rlTime.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_dialog));
                break;
            case TAG_SHOW_BOTH:
                rlTime.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.VISIBLE);
                llDate.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_dialog_top_white));
                rlTime.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_dialog_bottom_gray));
                break;

        }
    }

    /**
     * Only stores the title; it reaches tvTitle only through setShowType's time-only branch.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setInitialDate(Long initialDate) {
        // A negative timestamp means "now".
        if (initialDate < 0) {
            initialDate = System.currentTimeMillis();
        }
        setInitialDate(TimeUtils.milliseconds2Date(initialDate));
    }

    /**
     * A null date means "now". The calendar is split into padded strings, and wheels already found
     * are reselected at once. Before initView, initData applies the strings instead.
     */
    public void setInitialDate(Date initialDate) {
        if (initialDate == null) {
            initialDate = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initialDate);
        mCurrentYear = calendar.get(Calendar.YEAR) + "";
        mCurrentMonth = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        mCurrentDay = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        mCurrentHour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
        mCurrentMinute = String.format("%02d", calendar.get(Calendar.MINUTE));
        mCurrentSecond = String.format("%02d", calendar.get(Calendar.SECOND));

        if (wpYear != null) {
            wpYear.setSelectedItemData(mCurrentYear);
        }
        if (wpMonth != null) {
            wpMonth.setSelectedItemData(mCurrentMonth);
        }
        if (wpDay != null) {
            wpDay.setSelectedItemData(mCurrentDay);
        }
        if (wpHour != null) {
            wpHour.setSelectedItemData(mCurrentHour);
        }
        if (wpMinute != null) {
            wpMinute.setSelectedItemData(mCurrentMinute);
        }
        if (wpSecond != null) {
            wpSecond.setSelectedItemData(mCurrentSecond);
        }
    }


    /**
     * Private setters used by Builder.build; the year range is read only when initData fills the
     * year wheel.
     */
    private void setMinYear(int mMinYear) {
        this.mMinYear = mMinYear;
    }

    private void setMaxYear(int mMaxYear) {
        this.mMaxYear = mMaxYear;
    }


    public interface OnDateSelectListener {
        /**
         * Receives the confirmed moment as epoch milliseconds.
         */
        void date(Long date);
    }


    /**
     * Defaults: years 1996 to 2030, date-only layout, and no initial date, which build turns into
     * the current time.
     */
    public static class Builder {
        private int minYear = 1996;
        private int maxYear = 2030;
        private int showType = TAG_SHOW_DATE_ONLY;
        private Date initialDate;
        private Context context;
        private OnDateSelectListener listener;
        public String title = "时间选择";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(OnDateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {

            this.initialDate = initialDate;
            return this;
        }

        public Builder setInitialDate(Long initialDate) {
            // Converted at once via TimeUtils; unlike the dialog's Long overload, a negative value
            // is not replaced by the current time here.
            this.initialDate = TimeUtils.milliseconds2Date(initialDate);
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setShowType(int showType) {
            this.showType = showType;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public DatePickerDialog build() {
            DatePickerDialog datePickerDialog = new DatePickerDialog(context);
            datePickerDialog.setListener(listener);
            // This call fills the string fields that initView and onClick parse.
            datePickerDialog.setInitialDate(initialDate);
            datePickerDialog.setMinYear(minYear);
            datePickerDialog.setMaxYear(maxYear);
            // At this point the views do not exist, so this call only stores the type for
            // initView.
            datePickerDialog.setShowType(showType);
            datePickerDialog.setTitle(title);
            return datePickerDialog;
        }
    }

}
