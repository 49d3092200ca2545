/*
 * Holds the title and content text shown by a choice row.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

class DetailChooseBean {
    String title;
    String content;

    public DetailChooseBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
