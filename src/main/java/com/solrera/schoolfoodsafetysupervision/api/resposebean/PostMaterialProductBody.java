/*
 * Lets a material product act as a picker entry, shown by productName and keyed by id, with no
 * other accessors.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public class PostMaterialProductBody implements IPickerInfo {
    private String id;
    private String productName;

    @Override
    public String getDisplayStr() {
        return productName;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
