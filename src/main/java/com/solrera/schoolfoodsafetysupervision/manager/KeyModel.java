package com.solrera.schoolfoodsafetysupervision.manager;

import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;
import com.solrera.schoolfoodsafetysupervision.manager.list.SchoolManager;

/**
 * A picker entry that also names the school-list filter it sets.
 */
public class KeyModel extends BaseKeyModel {
    public SchoolManager.TypeEnum key;

    public KeyModel(SchoolManager.TypeEnum key, String value, String id) {
        super(value, id);
        this.key = key;
    }

    public KeyModel(SchoolManager.TypeEnum key, String value) {
        this(key, value, "");
    }
}
