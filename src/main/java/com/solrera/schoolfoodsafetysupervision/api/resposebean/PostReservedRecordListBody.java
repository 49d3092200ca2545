/*
 * Kept food-sample record: which dish and meal, who kept it and when, who destroyed it and when,
 * and how much was kept in what unit. Unlike the read-only beans around it, every field has a
 * setter, so code can build or edit a record. The public selectBool holds a list row's checked
 * state beside the data. Being Serializable, a record can travel in a Bundle.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;

/**
 * A kept sample; reserveTime and destoryTime are milliseconds as text.
 */
public class PostReservedRecordListBody implements Serializable {
    /**
     * Public with no accessors, so screens flip it directly; it starts false on each new record.
     */
    public boolean selectBool;
    private String id;
    private String dishId;
    private String dishName;
    private String mealCode;
    private String mealName;
    private String reservePersonId;
    private String reservePersonName;
    /**
     * Milliseconds kept as text, so compare after parsing to long: as strings "999" sorts after
     * "1000".
     */
    private String reserveTime;
    private String destoryPersonId;
    private String destoryPersonName;
    /**
     * Same text-millisecond form as reserveTime, with the same parsing rule.
     */
    private String destoryTime;
    /**
     * Whole-number amount, read together with sampleUnit; 0 when unset.
     */
    private int sampleQuantity;
    private String sampleUnit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
