package com.solrera.schoolfoodsafetysupervision.enums;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Week days: the code sent in repeatType and the name shown (the entries of R.array.week_date).
 */
public enum WeekEnum {
    MONDAY("1", "周一"),
    TUESDAY("2", "周二"),
    WEDNESDAY("3", "周三"),
    THURSDAY("4", "周四"),
    FRIDAY("5", "周五"),
    SATURDAY("6", "周六"),
    SUNDAY("7", "周日");

    private final String code;
    private final String name;

    WeekEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The code of a day name, "" when the name is unknown.
     */
    public static String getCodeByName(String name) {
        for (WeekEnum item : values()) {
            if (item.name.equals(name)) {
                return item.code;
            }
        }
        return "";
    }

    /**
     * The known day codes of repeatType, in week order; never null.
     */
    public static List<String> getWeekListByType(List<String> repeatType) {
        List<String> codes = new ArrayList<>();
        if (repeatType != null) {
            for (WeekEnum item : values()) {
                if (repeatType.contains(item.code)) {
                    codes.add(item.code);
                }
            }
        }
        return codes;
    }

    /**
     * The day names of repeatType joined by ",", e.g. "周一,周三"; "" when there is none.
     */
    public static String parseCodetoStr(List<String> repeatType) {
        List<String> names = new ArrayList<>();
        for (String code : getWeekListByType(repeatType)) {
            names.add(values()[Integer.parseInt(code) - 1].name);
        }
        return TextUtils.join(",", names);
    }
}
