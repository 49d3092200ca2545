/*
 * Maps content tabs to their bottom-bar radio-button view ids, so a tab can be passed in an intent
 * and checked by id.
 */
package com.solrera.schoolfoodsafetysupervision.ui;

import com.solrera.schoolfoodsafetysupervision.R;

import java.io.Serializable;

public enum MainContentType implements Serializable{
    INFO(R.id.rBtnTabInfo),//information
    LIST(R.id.rBtnTabList),
    ME(R.id.rBtnTabMe);

    private int value;

    MainContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
