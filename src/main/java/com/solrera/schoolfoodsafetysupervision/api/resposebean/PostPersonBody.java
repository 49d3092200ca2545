/*
 * Person entry for a picker: as an IPickerInfo it offers the name as the text shown and the id as
 * the key that tells entries apart.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public class PostPersonBody implements IPickerInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
