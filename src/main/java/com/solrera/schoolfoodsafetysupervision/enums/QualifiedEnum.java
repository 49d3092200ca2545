/*
 * Defines storage location filter options, each with a display title, a filter value and a text
 * colour, and turns them into picker entries or a title list. Both builders keep declaration
 * order, so matching indexes in the two lists point to the same constant.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum QualifiedEnum {
    /**
     * All carries an empty value; every other constant uses its title text as its value rather
     * than a numeric code.
     */
    All("全部", "", TextColorEnum.NORMAL),
    Freezing("冷冻", "冷冻", TextColorEnum.NORMAL),
    Keep("冷藏", "冷藏", TextColorEnum.NORMAL),
    SpecializedRoom("专间", "专间", TextColorEnum.NORMAL),
    StorageRoom("库房", "库房", TextColorEnum.NORMAL),
    OzoneRoom("臭氧消毒", "臭氧消毒", TextColorEnum.NORMAL);
    String title;
    String value;
    TextColorEnum color;

    QualifiedEnum(String title, String value, TextColorEnum color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public static List<IPickerInfo> getPickList() {
        List<IPickerInfo> list = new ArrayList<>();
        for (QualifiedEnum item : QualifiedEnum.values()) {
            // Each entry keeps a reference to its constant and reads title and value on each call.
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
        QualifiedEnum[] qes = QualifiedEnum.values();
        for (QualifiedEnum qe : qes) {
            list.add(qe.title);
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
