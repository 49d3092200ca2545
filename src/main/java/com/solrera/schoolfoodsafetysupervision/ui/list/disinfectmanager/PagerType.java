/*
 * Maps each of the two disinfection tabs to its tab label's view id, so a serialized value can
 * select a tab.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import com.solrera.schoolfoodsafetysupervision.R;

import java.io.Serializable;

public enum PagerType implements Serializable{
    Left(R.id.tvLeft),
    Right(com.solrera.libhikvision.R.id.tvRight);

    private int value;

    PagerType(int n) {
        this.value = n;
    }

    public int getValue() {
        return value;
    }
}
