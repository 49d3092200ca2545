/*
 * Maps an air disinfection duration to a rating text and color, and writes both to a TextView.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import android.widget.TextView;

public enum AirDisinfectSituationEnum {
    EXCELLENT("很好", 1000, 0, TextColorEnum.GREEN),
    GOOD("达标", 1500, 1000, TextColorEnum.YELLOW),
    AVERAGE("一般", 2000, 1500, TextColorEnum.NORMAL),
    POOR("不佳", Double.MAX_VALUE, 2000, TextColorEnum.RED);

    //很好：消毒时长小于1000；达标：消毒时长大于1000且小于1500；一般：消毒时长大于1500且小于2000；不佳：消毒时长大于2000
    String status;
    double timeMax;
    double timeMin;
    TextColorEnum colorEnum;

    AirDisinfectSituationEnum(String status, double timeMax, double timeMin, TextColorEnum colorEnum) {
        this.status = status;
        this.timeMax = timeMax;
        this.timeMin = timeMin;
        this.colorEnum = colorEnum;
    }

    /**
     * Each range is exclusive at timeMin and inclusive at timeMax. For example, 1000 gives
     * EXCELLENT, 1000.5 gives GOOD and 2500 gives POOR. Values of 0 or below, and NaN, match no
     * range and fall back to EXCELLENT.
     */
    public static AirDisinfectSituationEnum getStatusByTime(double time) {
        for (AirDisinfectSituationEnum item : AirDisinfectSituationEnum.values()) {
            //向上整合
            if (time <= item.timeMax && time > item.timeMin) {
                return item;
            }
        }
        return EXCELLENT;

    }

    public static void setTextStatus(TextView tvTime, double time) {
        AirDisinfectSituationEnum item = getStatusByTime(time);
        tvTime.setText(item.status);
        tvTime.setTextColor(tvTime.getContext().getResources().getColor(item.colorEnum.colorId));
    }

}
