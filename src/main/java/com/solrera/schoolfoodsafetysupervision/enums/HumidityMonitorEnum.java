/*
 * Describes device monitoring status filters, pairing each title with a status code and a text
 * colour, and builds picker entries and title lists from them in declaration order. Position 0 is
 * always All with an empty code, and a position in either list identifies the same constant in
 * values().
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum HumidityMonitorEnum {
    All("全部状态", "", TextColorEnum.NORMAL),
    NORMAL("正常", "0", TextColorEnum.NORMAL),
    /**
     * Declaration order is not code order: code "2" comes before "1", so for the last two entries
     * the list index and the numeric code differ.
     */
    OFFLINE("离线", "2", TextColorEnum.RED),
    ABNORMAL("异常", "1", TextColorEnum.RED);


    String title;
    String value;
    TextColorEnum color;

    HumidityMonitorEnum(String title, String value, TextColorEnum color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public static List<IPickerInfo> getPickList() {
        List<IPickerInfo> list = new ArrayList<>();
        for (HumidityMonitorEnum item : HumidityMonitorEnum.values()) {
            // Entries read the constant's title and code when called.
            list.add(new IPickerInfo() {
                @Override
                public String getDisplayStr() {
                    return item.title;
                }

                @Override
                public String getUniqueId() {
                    return item.getValue();
                }
            });
        }
        return list;
    }

    public static List<String> getTitleList() {
        List<String> list = new ArrayList<>();
        HumidityMonitorEnum[] hmes = HumidityMonitorEnum.values();
        for (HumidityMonitorEnum hme : hmes) {
            list.add(hme.title);
        }
        return list;
    }

    public TextColorEnum getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
