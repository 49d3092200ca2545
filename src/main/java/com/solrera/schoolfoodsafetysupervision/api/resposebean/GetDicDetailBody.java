/*
 * Adapts one dictionary entry to IPickerInfo: the name is what is shown, and the code serves as
 * the unique id. Neither field has a setter.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

/**
 * One dictionary entry, e.g. a meal of food:meal.
 */
public class GetDicDetailBody implements IPickerInfo {
    private String code;
    private String name;

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return code;
    }
}
