/*
 * Response body of one dining record: date, meal, dish, the person and their position, an
 * evaluation, feedback and attached files. Every field is read-only through getters.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.util.List;

public class GetDineDetailBody {
    private String dineDate;
    private String mealName;
    private String dishName;
    private String personName;
    private String personPosition;
    private String evaluation;
    private String feedback;
    /**
     * Stays null unless filled. Each entry wraps a single file URL, so callers map the entries
     * through getFileUrl() to get plain URLs.
     */
    private List<FoodDineRecordFileVoListBean> foodDineRecordFileVoList;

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

    public List<FoodDineRecordFileVoListBean> getFoodDineRecordFileVoList() {
        return foodDineRecordFileVoList;
    }

    public static class FoodDineRecordFileVoListBean {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
