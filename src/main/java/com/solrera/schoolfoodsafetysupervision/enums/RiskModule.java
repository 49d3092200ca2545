/*
 * Enumerates risk sub-modules, each with a display name and a code equal to its constant name, and
 * each usable directly as a picker entry. Static factories return the modules of one category,
 * grouped by the code's prefix letter, and RiskEnum calls them to fill its categories.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum RiskModule implements IPickerInfo {
    F1("台账记录", "F1"),
    F2("原料检测", "F2"),
    F3("供应商管理", "F3"),
    F4("留样记录", "F4"),

    S1("实时记录", "S1"),
    S2("设备信息", "S2"),

    D1("紫外消毒", "D1"),
    D2("餐具消毒", "D2"),
    D3("臭氧消毒", "D3"),

    P1("健康证管理", "P1"),
    P2("晨检记录", "P2"),

    K1("违规操作", "K1"),
    K2("着装不规范", "K2"),
    K3("危害物入侵", "K3");

    String moduleName;
    String moduleCode;

    RiskModule(String moduleName, String moduleCode) {
        this.moduleName = moduleName;
        this.moduleCode = moduleCode;
    }

    /**
     * Each factory builds a fresh mutable list, so a caller may edit the result without affecting
     * other callers or other categories.
     */
    public static List<RiskModule> getFList() {
        List<RiskModule> list = new ArrayList<>();
        list.add(F1);
        list.add(F2);
        list.add(F3);
        list.add(F4);
        return list;
    }

    public static List<RiskModule> getKList() {
        List<RiskModule> list = new ArrayList<>();
        list.add(K1);
        list.add(K2);
        list.add(K3);
        return list;
    }

    public static List<RiskModule> getSList() {
        List<RiskModule> list = new ArrayList<>();
        list.add(S1);
        list.add(S2);
        return list;
    }

    public static List<RiskModule> getDList() {
        List<RiskModule> list = new ArrayList<>();
        list.add(D1);
        list.add(D2);
        list.add(D3);
        return list;
    }

    public static List<RiskModule> getPList() {
        List<RiskModule> list = new ArrayList<>();
        list.add(P1);
        list.add(P2);
        return list;
    }

    /**
     * No module is registered for this category, so the list is always empty.
     */
    public static List<RiskModule> getUList() {
        List<RiskModule> list = new ArrayList<>();
        return list;
    }


    /**
     * Returns all 14 modules in declaration order, F1 through K3.
     */
    public static List<RiskModule> getAllList() {
        List<RiskModule> list = new ArrayList<>();
        RiskModule[] rms = RiskModule.values();
        for (RiskModule rm : rms) {
            list.add(rm);
        }
        return list;
    }

    @Override
    public String getDisplayStr() {
        return moduleName;
    }

    @Override
    public String getUniqueId() {
        return moduleCode;
    }
}
