/*
 * Air disinfection filter options, each with a display title, a string value and a text color.
 * getPickList wraps the constants as IPickerInfo items for picker dialogs, and getTitleList
 * returns the titles in declaration order.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum AirDisinfectEnum {

    /**
     * All carries an empty value, and SingleDataPickerDialog skips an empty initial id, so All can
     * be preselected only by name or by the default first position.
     */
    All("全部", "", TextColorEnum.NORMAL),
    UNHANDLE("正在消毒", "1", TextColorEnum.RED),
    HANDLE("已消毒", "2", TextColorEnum.NORMAL);

    String title;
    String value;
    TextColorEnum color;

    AirDisinfectEnum(String title, String value, TextColorEnum color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public static List<IPickerInfo> getPickList() {
        List<IPickerInfo> list = new ArrayList<>();
        for (AirDisinfectEnum item : AirDisinfectEnum.values()) {
            // A new anonymous wrapper is made on every call, so picker items are not the enum
            // constants; match them through getUniqueId, which returns the constant's value.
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
        for (AirDisinfectEnum item : AirDisinfectEnum.values()) {
            list.add(item.title);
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
