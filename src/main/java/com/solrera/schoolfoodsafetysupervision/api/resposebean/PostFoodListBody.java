/*
 * Builds a dish picker entry from an id and a dish name, where getDisplayStr and getDishName both
 * return the name and getUniqueId and getId both return the id.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public class PostFoodListBody implements IPickerInfo {
    private String id;
    private String dishName;

    public PostFoodListBody(String id, String dishName) {
        this.id = id;
        this.dishName = dishName;
    }

    public String getId() {
        return id;
    }

    public String getDishName() {
        return dishName;
    }

    @Override
    public String getDisplayStr() {
        return dishName;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
