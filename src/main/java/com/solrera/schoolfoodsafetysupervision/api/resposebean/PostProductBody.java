/*
 * Product entry for a picker: it shows productName and is keyed by id, while the category code and
 * name are carried along for the caller; id and productName are reachable only through the
 * IPickerInfo methods.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public class PostProductBody implements IPickerInfo {
    private String id;
    private String productName;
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
        return productName;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
