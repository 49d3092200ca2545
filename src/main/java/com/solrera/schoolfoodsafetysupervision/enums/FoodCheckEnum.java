/*
 * Defines the food test result filter options, each with a display title, a string code used as
 * the value, and a text colour, and turns them into picker entries or plain title lists. Both list
 * builders walk values() in declaration order, so index i in the title list and in the picker list
 * refer to the same constant, with All first.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum FoodCheckEnum {
    /**
     * The All entry carries an empty code, unlike the numeric codes "0" to "3" of the others.
     */
    All("全部结果", "", TextColorEnum.NORMAL),
    PASS("合格", "0", TextColorEnum.BLUE),
    UNPASS("不合格", "1", TextColorEnum.RED),
    CHECKED("检出", "2", TextColorEnum.RED),
    UNCHECK("未检出", "3", TextColorEnum.BLUE);
    String title;
    String value;
    TextColorEnum color;

    FoodCheckEnum(String title, String value, TextColorEnum color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public static List<IPickerInfo> getPickList() {
        List<IPickerInfo> list = new ArrayList<>();
        for (FoodCheckEnum item : FoodCheckEnum.values()) {
            // Each anonymous entry captures its constant and reads title and value on every call.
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
        FoodCheckEnum[] fces = FoodCheckEnum.values();
        for (FoodCheckEnum fce : fces) {
            list.add(fce.title);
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
