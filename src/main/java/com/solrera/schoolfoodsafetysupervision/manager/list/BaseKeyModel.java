/*
 * Holds a display label and an id in a serializable form, so it can act as a picker entry: the
 * label is shown and the id identifies the selection.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.io.Serializable;

public class BaseKeyModel implements Serializable, IPickerInfo {
    public String value;
    public String id;

    public BaseKeyModel(String value, String id) {
        this.value = value;
        this.id = id;
    }

    /**
     * The picker shows value and identifies the entry by id; either may be null.
     */
    @Override
    public String getDisplayStr() {
        return value;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
