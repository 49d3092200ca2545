/*
 * A serializable, read-only dining record: date, meal, dish, the person's name and position, an
 * evaluation and free-text feedback, all kept as strings.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;

public class PostDineListBody implements Serializable {
    private String id;
    /**
     * dineDate is text, so string order matches date order only for fixed-width formats such as
     * yyyy-MM-dd.
     */
    private String dineDate;
    private String mealName;
    private String dishName;
    private String personName;
    private String personPosition;
    private String evaluation;
    private String feedback;

    public String getId() {
        return id;
    }

    public String getDineDate() {
        return dineDate;
    }

    public String getMealName() {
        return mealName;
    }

    public String getDishName() {
        return dishName;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPosition() {
        return personPosition;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public String getFeedback() {
        return feedback;
    }
}
