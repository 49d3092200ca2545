/*
 * Serializable picker entry that holds an id and a display text, either copied once from another
 * IPickerInfo or passed in directly.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import java.io.Serializable;

public class IPickInfoImpl implements IPickerInfo, Serializable {
    String uniqueId;
    String displayStr;

    /**
     * Copies both values at construction, so later changes to info are not seen here, and a null
     * info throws NullPointerException.
     */
    public IPickInfoImpl(IPickerInfo info) {
        uniqueId = info.getUniqueId();
        displayStr = info.getDisplayStr();
    }

    @Override
    public String getDisplayStr() {
        return displayStr;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    public IPickInfoImpl(String uniqueId, String displayStr) {
        this.uniqueId = uniqueId;
        this.displayStr = displayStr;
    }
}
