/*
 * Rates an ozone disinfection time by half-open ranges and writes the rating text and colour into
 * a TextView.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import android.widget.TextView;

public enum OzoneSituationEnum {
    EXCELLENT("很好", Double.MAX_VALUE, 10, TextColorEnum.GREEN),
    GOOD("达标", 10, 2, TextColorEnum.YELLOW),
    AVERAGE("一般", 2, 0, TextColorEnum.NORMAL);

    String status;
    double timeMax;
    double timeMin;
    TextColorEnum colorEnum;

    OzoneSituationEnum(String status, double timeMax, double timeMin, TextColorEnum colorEnum) {
        this.status = status;
        this.timeMax = timeMax;
        this.timeMin = timeMin;
        this.colorEnum = colorEnum;
    }

    /**
     * Each range is [timeMin, timeMax): 10 or more is EXCELLENT, 2 up to below 10 is GOOD, and 0
     * up to below 2 is AVERAGE. Negative times, NaN or Double.MAX_VALUE match nothing and fall
     * back to EXCELLENT.
     */
    public static OzoneSituationEnum getStatusByTime(double time) {
        for (OzoneSituationEnum item : OzoneSituationEnum.values()) {
            if (time < item.timeMax && time >= item.timeMin) {
                return item;
            }
        }
        return EXCELLENT;
    }

    public static void setTextStatus(TextView textView, double time) {
        OzoneSituationEnum item = OzoneSituationEnum.getStatusByTime(time);
        textView.setText(item.status);
        // The colour id held by the TextColorEnum is resolved against the view's resources before
        // it is applied.
        textView.setTextColor(textView.getContext().getResources().getColor(item.colorEnum.colorId));
    }
}
