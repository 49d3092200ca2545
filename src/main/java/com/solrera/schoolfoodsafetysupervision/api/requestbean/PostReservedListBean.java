/*
 * Request body asking for reservations of one date and meal name, both passed as plain strings.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostReservedListBean extends BaseRequestBean {
    private String date;
    private String mealName;

    public void setDate(String date) {
        this.date = date;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }
}
