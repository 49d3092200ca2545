/*
 * Groups risk warnings into categories, each with a name, a code and the list of RiskModule
 * sub-modules it covers, and serves the categories themselves as picker entries. The module lists
 * are filled once, when the enum is initialised, by calling the matching RiskModule list factory.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum RiskEnum implements IPickerInfo {
    /**
     * ALL and UNIT both start with empty module lists; each RiskModule factory call makes a new
     * ArrayList, so no two constants share one list.
     */
    ALL("全部类型", "", new ArrayList<>()),
    FOOD("食材管理", "food", RiskModule.getFList()),
    STORAGE("仓储监控", "storage", RiskModule.getSList()),
    DISINFECT("消毒管理", "disinfect", RiskModule.getDList()),
    PERSON("人员管理", "person", RiskModule.getPList()),
    UNIT("单位信息", "unit", RiskModule.getUList()),
    KITCHEN("明厨亮灶", "kitchen", RiskModule.getKList());
    String categoryName;
    String categoryCode;
    List<RiskModule> moduleList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public List<RiskModule> getModuleList() {
        return moduleList;
    }

    /**
     * Replaces the list held by the shared constant for all later readers.
     */
    public void setModuleList(List<RiskModule> moduleList) {
        this.moduleList = moduleList;
    }

    RiskEnum(String categoryName, String categoryCode, List<RiskModule> moduleList) {
        this.categoryName = categoryName;
        this.categoryCode = categoryCode;
        this.moduleList = moduleList;
    }

    /**
     * Returns the constants themselves, ALL first, because the enum already implements
     * IPickerInfo.
     */
    public static List<IPickerInfo> getList() {
        List<IPickerInfo> list = new ArrayList<>();
        RiskEnum[] res = RiskEnum.values();
        for (RiskEnum re : res) {
            list.add(re);
        }
        return list;
    }

    @Override
    public String getDisplayStr() {
        return categoryName;
    }

    @Override
    public String getUniqueId() {
        return categoryCode;
    }
}
