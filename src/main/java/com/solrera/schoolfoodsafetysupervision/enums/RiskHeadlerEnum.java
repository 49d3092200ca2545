/*
 * Lists handling status filters for risk records, each with a title, a code and a text colour, and
 * wraps them as picker entries or titles. getPickInfoByType builds one entry for a given constant,
 * while getPickList builds entries for all three in declaration order, with All and its empty code
 * first.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum RiskHeadlerEnum {
    All("全部", "", TextColorEnum.NORMAL),
    UNHANDLE("未处理", "0", TextColorEnum.RED),
    HANDLE("已处理", "1", TextColorEnum.NORMAL);
    String title;
    String value;
    TextColorEnum color;

    RiskHeadlerEnum(String title, String value, TextColorEnum color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    /**
     * The wrapper reads title and value lazily, so a null type fails with NullPointerException
     * only when getDisplayStr or getUniqueId is called.
     */
    public static IPickerInfo getPickInfoByType(RiskHeadlerEnum type) {
        return new IPickerInfo() {
            @Override
            public String getDisplayStr() {
                return type.title;
            }

            @Override
            public String getUniqueId() {
                return type.value;
            }
        };
    }

    public static List<IPickerInfo> getPickList() {
        List<IPickerInfo> list = new ArrayList<>();
        for (RiskHeadlerEnum item : RiskHeadlerEnum.values()) {
            // Reads title directly and value through getValue; both return the same fields the
            // single-entry wrapper uses.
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

    /**
     * Titles follow the same order as getPickList, so indexes line up.
     */
    public static List<String> getTitleList() {
        List<String> list = new ArrayList<>();
        RiskHeadlerEnum[] rhes = RiskHeadlerEnum.values();
        for (RiskHeadlerEnum rhe : rhes) {
            list.add(rhe.title);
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
