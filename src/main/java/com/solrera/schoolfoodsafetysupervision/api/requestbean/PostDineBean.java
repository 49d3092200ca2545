/*
 * Request body for a dining record. It holds the date, meal code and name, dish name, the person
 * and their position, an evaluation and feedback, a list of file URLs and a list of dish entries.
 * Every field is set through a setter, and none has a getter.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostDineBean extends BaseRequestBean {
    private String dineDate;
    private String mealCode;
    private String mealName;
    private String dishName;
    private String personName;
    private String personPosition;
    private String evaluation;
    private String feedback;
    /**
     * A list of URL strings, held by reference.
     */
    private List<String> foodDineRecordFileFormListUrl;
    /**
     * Each entry is a FoodDineRecordDishListBean. The list is kept as passed, and a null list
     * stays null.
     */
    private List<FoodDineRecordDishListBean> foodDineRecordDishList;

    public void setDineDate(String dineDate) {
        this.dineDate = dineDate;
    }

    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonPosition(String personPosition) {
        this.personPosition = personPosition;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setFoodDineRecordFileFormListUrl(List<String> foodDineRecordFileFormListUrl) {
        this.foodDineRecordFileFormListUrl = foodDineRecordFileFormListUrl;
    }

    public void setFoodDineRecordDishList(List<FoodDineRecordDishListBean> foodDineRecordDishList) {
        this.foodDineRecordDishList = foodDineRecordDishList;
    }

    public static class FoodDineRecordDishListBean {
        /**
         * Gson reads and writes dishIdX under the JSON key "dishId", and dishNameX under
         * "dishName". Renaming the Java fields does not change the JSON as long as these
         * annotations stay.
         */
        @SerializedName("dishId")
        private String dishIdX;
        @SerializedName("dishName")
        private String dishNameX;

        public void setDishIdX(String dishIdX) {
            this.dishIdX = dishIdX;
        }

        public void setDishNameX(String dishNameX) {
            this.dishNameX = dishNameX;
        }
    }
}
