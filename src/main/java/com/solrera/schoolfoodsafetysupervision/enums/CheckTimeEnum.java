/*
 * Check periods used as picker items: idKey is the unique id and value is the display text.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public enum CheckTimeEnum implements IPickerInfo{

    week("week","周检"),
    month("month","月检"),
    quarter("quarter","季检");

    public String idKey;
    public String value;

    CheckTimeEnum(String idKey, String value) {
        this.idKey = idKey;
        this.value = value;
    }

    /**
     * Despite its name, this matches idKey; unknown or null input returns week.
     */
    public static CheckTimeEnum getByTitle(String idKey){
        for(CheckTimeEnum item: CheckTimeEnum.values()){
            if(item.idKey.equals(idKey)){
                return item;
            }
        }
        return week;
    }

    @Override
    public String getDisplayStr() {
        return value;
    }

    @Override
    public String getUniqueId() {
        return idKey;
    }
}
