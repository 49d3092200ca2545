/*
 * Offers the day, week and month choices to a picker through IPickerInfo: getDisplayStr gives the
 * Chinese label and getUniqueId the id. getList copies values() into a fresh ArrayList, so callers
 * may add to or remove from it.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ranges of the risk statistics; the id is sent as range.
 */
public enum TimeEnum implements IPickerInfo {
    DAY("day", "日"),
    WEEK("week", "周"),
    MONTH("month", "月");

    private final String id;
    private final String name;

    TimeEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static List<IPickerInfo> getList() {
        return new ArrayList<>(Arrays.asList(values()));
    }

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
