/*
 * Four constants, each carrying a string value equal to its own constant name and read through
 * getValue.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

public enum AddScoreEnum {
    login("login"),
    video("video"),
    dailyExam("dailyExam"),
    fileRead("fileRead");

    AddScoreEnum(String value) {
        this.value = value;
    }

    String value;

    public String getValue() {
        return value;
    }
}
