/*
 * Exposes a dish as a picker entry, shown by dishName and keyed by id, with no other getters.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public class PostFoodDineListBody implements IPickerInfo {
    private String id;
    private String dishName;

    @Override
    public String getDisplayStr() {
        return dishName;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
