/*
 * Unit entry for a picker: implements IPickerInfo by showing name as the display text and
 * returning uniqueId as its key.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

public class UnitInfo implements IPickerInfo {
   public String name;

   public String uniqueId;

    public UnitInfo(String name, String uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    @Override
    public String getDisplayStr() {
        return name;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }
}
