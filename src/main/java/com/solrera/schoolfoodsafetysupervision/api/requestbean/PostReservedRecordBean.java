/*
 * Request body for a reserved-sample record of the unit, made of plain fields with accessors:
 * reserve and destory person ids, names and times, dish and meal codes and names, a sample
 * quantity with its unit, and a list of dish entries, plus the inherited unit id.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.List;

public class PostReservedRecordBean extends BaseRequestBean {

    /**
     * Each person is kept as an id plus a name, set separately, so nothing here keeps the two in
     * step.
     */
    private String destoryPersonId;
    private String destoryPersonName;
    /**
     * Times are strings passed on as given, with no parsing.
     */
    private String destoryTime;
    private String dishId;
    private String dishName;
    private String mealCode;
    private String mealName;
    private String reservePersonId;
    private String reservePersonName;
    private String reserveTime;
    /**
     * An int defaulting to 0, so fractional quantities cannot be held and an unset quantity reads
     * as 0; sampleUnit names the unit.
     */
    private int sampleQuantity;
    private String sampleUnit;
    /**
     * Null until set; the setter keeps the caller's list itself rather than a copy, so later edits
     * to it show up here, and it is separate from the single dishId and dishName.
     */
    private List<PostDineBean.FoodDineRecordDishListBean> foodDishFormList;

    public List<PostDineBean.FoodDineRecordDishListBean> getFoodDishFormList() {
        return foodDishFormList;
    }

    public void setFoodDishFormList(List<PostDineBean.FoodDineRecordDishListBean> foodDishFormList) {
        this.foodDishFormList = foodDishFormList;
    }

    public String getDestoryPersonId() {
        return destoryPersonId;
    }

    public void setDestoryPersonId(String destoryPersonId) {
        this.destoryPersonId = destoryPersonId;
    }

    public String getDestoryPersonName() {
        return destoryPersonName;
    }

    public void setDestoryPersonName(String destoryPersonName) {
        this.destoryPersonName = destoryPersonName;
    }

    public String getDestoryTime() {
        return destoryTime;
    }

    public void setDestoryTime(String destoryTime) {
        this.destoryTime = destoryTime;
    }


    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getMealCode() {
        return mealCode;
    }

    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getReservePersonId() {
        return reservePersonId;
    }

    public void setReservePersonId(String reservePersonId) {
        this.reservePersonId = reservePersonId;
    }

    public String getReservePersonName() {
        return reservePersonName;
    }

    public void setReservePersonName(String reservePersonName) {
        this.reservePersonName = reservePersonName;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public int getSampleQuantity() {
        return sampleQuantity;
    }

    public void setSampleQuantity(int sampleQuantity) {
        this.sampleQuantity = sampleQuantity;
    }

    public String getSampleUnit() {
        return sampleUnit;
    }

    public void setSampleUnit(String sampleUnit) {
        this.sampleUnit = sampleUnit;
    }
}
