/*
 * Dishware disinfection source filters, each with a display title, a value and a text color.
 * getPickList wraps the constants as IPickerInfo items, and getTitleList returns the titles.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum DishwareDisinfectEnum {

    /**
     * Unlike the air filter's All, this All has the non-empty value "0", so a picker can preselect
     * it by id.
     */
    All("全部", "0", TextColorEnum.NORMAL),
    SensorMonitoring("传感器监测", "1", TextColorEnum.NORMAL),
    EmployeeRecords("员工记录", "2", TextColorEnum.NORMAL);

    String title;
    String value;
    TextColorEnum color;

    DishwareDisinfectEnum(String title, String value, TextColorEnum color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public static List<IPickerInfo> getPickList() {
        List<IPickerInfo> list = new ArrayList<>();
        for (DishwareDisinfectEnum item : DishwareDisinfectEnum.values()) {
            // Each call creates new wrapper objects, so compare picker items by getUniqueId, not
            // by identity with the constants.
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
        for (DishwareDisinfectEnum item : DishwareDisinfectEnum.values()) {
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
