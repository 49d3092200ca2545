/*
 * Pairs material test result labels with the text colour used to show them; callers pick a
 * constant and read its label and colour.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

public enum MaterialTextEnum {
    PASS("合格", TextColorEnum.BLUE),
    FAILED("不合格", TextColorEnum.RED),
    NONE("无", TextColorEnum.NORMAL),
    UNDETECT("未检出", TextColorEnum.BLUE),
    DETECT("检出", TextColorEnum.RED),
    UNCHECK("未检测", TextColorEnum.NORMAL);
    String value;
    TextColorEnum colorValue;

    MaterialTextEnum(String value, TextColorEnum colorValue) {
        this.value = value;
        this.colorValue = colorValue;
    }

    public TextColorEnum getColorValue() {
        return colorValue;
    }

    /**
     * Setters change the shared constant, so the new label or colour is seen everywhere that
     * constant is used.
     */
    public void setColorValue(TextColorEnum colorValue) {
        this.colorValue = colorValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
