/*
 * Request body pairing a dish name with the inherited unit id.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostFoodDishBean extends BaseRequestBean {
    private String dishName;

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }
}
