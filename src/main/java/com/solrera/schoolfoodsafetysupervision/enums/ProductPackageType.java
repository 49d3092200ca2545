/*
 * Two-valued package kind that serves directly as a picker entry, with code "1" or "0" as its id.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public enum ProductPackageType implements IPickerInfo {
    PATTERN("定型", "1"),
    UNPATTERN("非定型", "0");
    String name;
    String code;

    ProductPackageType(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return code;
    }

    /**
     * True only for the exact code "1"; the name, null or any other text gives false.
     */
    public static boolean isPattern(String code) {
        return PATTERN.code.equals(code);
    }

    /**
     * Accepts either the code or the name of PATTERN; everything else, including null, maps to
     * UNPATTERN.
     */
    public static ProductPackageType getTypeByCode(String code) {
        if (PATTERN.code.equals(code) || PATTERN.name.equals(code)) {
            return PATTERN;
        }
        return UNPATTERN;
    }
}
