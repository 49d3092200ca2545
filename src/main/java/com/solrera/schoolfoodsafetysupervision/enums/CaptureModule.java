/*
 * Capture subtypes, each with a display name and a value, grouped by static methods into the lists
 * that CaptureEnum attaches to its categories. Each group method builds a new ArrayList on every
 * call. Of the constants, only other is absent from all the group lists.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum CaptureModule implements IPickerInfo {
    rule_eat("吃东西", "rule_eat"),
    rule_smoke("吸烟", "rule_smoke"),
    rule_phone_call("打电话", "rule_phone_call"),
    rule_phone_play("玩手机", "rule_phone_play"),
    rule_fall("跌倒", "rule_fall"),
    dress_mask("未戴口罩", "dress_mask"),
    dress_hat("未戴工帽", "dress_hat"),
    dress_uniform("未穿工服", "dress_uniform"),
    danger_rat("老鼠", "danger_rat"),
    other("其他不明物", "other");

    String name;
    String value;

    CaptureModule(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static List<CaptureModule> getRuleList() {
        List<CaptureModule> list = new ArrayList<>();
        list.add(rule_eat);
        list.add(rule_smoke);
        list.add(rule_phone_call);
        list.add(rule_phone_play);
        list.add(rule_fall);
        return list;
    }

    public static List<CaptureModule> getDressList() {
        List<CaptureModule> list = new ArrayList<>();
        list.add(dress_mask);
        list.add(dress_hat);
        list.add(dress_uniform);
        return list;
    }

    public static List<CaptureModule> getDangerList() {
        List<CaptureModule> list = new ArrayList<>();
        list.add(danger_rat);
        return list;
    }

    /**
     * Gives the all category an empty, modifiable list rather than null, so callers can iterate it
     * without a null check.
     */
    public static List<CaptureModule> getEmptyList() {
        List<CaptureModule> list = new ArrayList<>();
        return list;
    }

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return value;
    }
}
