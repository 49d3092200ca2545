/*
 * Lets a food category act as a picker entry, shown by categoryName and keyed by categoryCode,
 * while both values also stay readable through plain getters.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public class PostFoodCategoryBody implements IPickerInfo {
    private String categoryCode;
    private String categoryName;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public String getDisplayStr() {
        return categoryName;
    }

    @Override
    public String getUniqueId() {
        return categoryCode;
    }
}
