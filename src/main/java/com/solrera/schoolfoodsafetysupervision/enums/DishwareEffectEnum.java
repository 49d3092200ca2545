/*
 * Maps a dishware disinfection score to a rating text and color, and writes both to a TextView.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import android.widget.TextView;

public enum DishwareEffectEnum {
    EXCELLENT("很好", Double.MAX_VALUE, 100, TextColorEnum.GREEN),
    GOOD("达标", 100, 90, TextColorEnum.YELLOW),
    AVERAGE("一般", 90, 70, TextColorEnum.NORMAL),
    POOR("不佳", 70, 0, TextColorEnum.RED);

    //很好：消毒时长大于等于100；达标：大于等于90且小于100；一般：消毒时长大于70且小于90；不佳：消毒时长小于70
    String status;
    double timeMax;
    double timeMin;
    TextColorEnum colorEnum;

    DishwareEffectEnum(String status, double timeMax, double timeMin, TextColorEnum colorEnum) {
        this.status = status;
        this.timeMax = timeMax;
        this.timeMin = timeMin;
        this.colorEnum = colorEnum;
    }

    /**
     * Each range includes timeMin and excludes timeMax. For example, 100 gives EXCELLENT, 90 gives
     * GOOD, 89.9 and 70 give AVERAGE, and 69.9 gives POOR. Negative scores and NaN match no range
     * and fall back to EXCELLENT.
     */
    public static DishwareEffectEnum getStatusByTime(double score) {
        for (DishwareEffectEnum item : DishwareEffectEnum.values()) {
            //向上整合
            if (score < item.timeMax && score >= item.timeMin) {
                return item;
            }
        }
        return EXCELLENT;

    }

    public static void setTextStatus(TextView tvTime, double score) {
        DishwareEffectEnum item = getStatusByTime(score);
        tvTime.setText(item.status);
        tvTime.setTextColor(tvTime.getContext().getResources().getColor(item.colorEnum.colorId));
    }

    /**
     * A null or unparseable string throws, which is caught here. The text is then cleared and the
     * existing color is left as it was.
     */
    public static void setTextStatus(TextView tvTime, String score) {
        double dou;
        try {
            dou = Double.parseDouble(score);
            setTextStatus(tvTime, dou);
        } catch (Throwable e) {
            e.printStackTrace();
            tvTime.setText("");
        }


    }

}
