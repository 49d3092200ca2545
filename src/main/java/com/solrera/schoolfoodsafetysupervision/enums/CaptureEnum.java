/*
 * Top-level capture categories, each pairing a display name and value with its list of
 * CaptureModule subtypes. The constants implement IPickerInfo themselves, so getList can feed a
 * picker without wrappers.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

import java.util.ArrayList;
import java.util.List;

public enum CaptureEnum implements IPickerInfo {
    /**
     * all has an empty value and an empty module list.
     */
    all("全部", "", CaptureModule.getEmptyList()),
    kitchen_rule("违规操作", "kitchen_rule", CaptureModule.getRuleList()),
    kitchen_dress("着装不规范", "kitchen_dress", CaptureModule.getDressList()),
    kitchen_danger("危害物入侵", "kitchen_danger", CaptureModule.getDangerList());


    String name;
    String value;
    List<CaptureModule> list;

    CaptureEnum(String name, String value, List<CaptureModule> list) {
        this.name = name;
        this.value = value;
        this.list = list;
    }

    /**
     * Requires an exact value match and returns null for unknown or null input; getEnum("")
     * returns all.
     */
    public static CaptureEnum getEnum(String value) {
        for (CaptureEnum item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * These setters mutate the shared enum constant, so a change is seen by every user of it for
     * the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * This list is built once when the enum is initialised and is shared by all callers.
     */
    public List<CaptureModule> getModuleList() {
        return list;
    }

    /**
     * Returns a new list on each call, but it holds the same constant objects.
     */
    public static List<IPickerInfo> getList() {
        List<IPickerInfo> list = new ArrayList<>();
        for (CaptureEnum item : CaptureEnum.values()) {
            list.add(item);
        }
        return list;
    }

    public void setList(List<CaptureModule> list) {
        this.list = list;
    }

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return value;
    }
}
