/*
 * Lists record completeness filter options, each pairing a display title with a string code and a
 * text colour, and exposes them as picker entries or bare titles. Both lists come from values() in
 * declaration order: All at index 0 with code "" is followed by "0" and then "1", and positions in
 * the two lists match.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum FoodQualifiedEnum {
    All("全部", "", TextColorEnum.NORMAL),
    /**
     * Only the "0" entry is coloured red; All and "1" use the normal colour.
     */
    UNHANDLE("不完整", "0", TextColorEnum.RED),
    HANDLE("完整", "1", TextColorEnum.NORMAL);
    String title;
    String value;
    TextColorEnum color;

    FoodQualifiedEnum(String title, String value, TextColorEnum color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public static List<IPickerInfo> getPickList() {
        List<IPickerInfo> list = new ArrayList<>();
        for (FoodQualifiedEnum item : FoodQualifiedEnum.values()) {
            // The anonymous entry shows the title and uses the string code as its unique id.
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
        FoodQualifiedEnum[] fqes = FoodQualifiedEnum.values();
        for (FoodQualifiedEnum fqe : fqes) {
            list.add(fqe.title);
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
