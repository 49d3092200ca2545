/*
 * Builds fresh lists of label/code pairs for picker widgets, each entry an IPickerInfo whose code
 * is a digit string. Most lists are fixed in code. The others come from DisinfectionEnum, from a
 * numeric range, or from a string-array resource where the code is the array index. Each call
 * returns a new ArrayList, so a caller may change its list without touching another caller's.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.library.app.AppContext;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.UnitInfo;
import com.solrera.schoolfoodsafetysupervision.enums.DisinfectionEnum;
import com.solrera.schoolfoodsafetysupervision.enums.ProductPackageType;

import java.util.ArrayList;
import java.util.List;

public class BaseDataUtil {
    /**
     * The two ProductPackageType constants go into the list as they are, so that enum has to
     * implement IPickerInfo itself rather than being wrapped in UnitInfo.
     */
    public static List<IPickerInfo> getPackType(){
        List<IPickerInfo> listType =  new ArrayList<>();
        listType.add(ProductPackageType.PATTERN);
        listType.add(ProductPackageType.UNPATTERN);
        return listType;
    }

    /**
     * Meal codes follow list order: breakfast "0", lunch "1", dinner "2".
     */
    public static List<IPickerInfo> getMealType(){
        List<IPickerInfo> listType =  new ArrayList<>();
        listType.add(new UnitInfo("早餐", "0"));
        listType.add(new UnitInfo("午餐", "1"));
        listType.add(new UnitInfo("晚餐", "2"));
        return listType;
    }

    /**
     * Time unit codes run against list order: day is "2", month "1" and year "0". A caller that
     * uses the list position as the code gets the wrong unit.
     */
    public static List<IPickerInfo> getTimeUnit(){
        List<IPickerInfo> listType =  new ArrayList<>();
        listType.add(new UnitInfo("日","2"));
        listType.add(new UnitInfo("月","1"));
        listType.add(new UnitInfo("年","0"));
        return listType;
    }

    /**
     * One entry for each DisinfectionEnum constant, in declaration order. The label is getName()
     * and the code is getType() turned into a string.
     */
    public static List<IPickerInfo> getDisinfectMethod() {
        List<IPickerInfo> listType =  new ArrayList<>();
        for (DisinfectionEnum so : DisinfectionEnum.values()) {
            listType.add(new UnitInfo(so.getName(),so.getType()+""));
        }
        return listType;
    }

    /**
     * No is "0" and yes is "1".
     */
    public static List<IPickerInfo> getCondition(){
        List<IPickerInfo> listType =  new ArrayList<>();
        listType.add(new UnitInfo("否","0"));
        listType.add(new UnitInfo("是","1"));
        return listType;
    }

    public static List<IPickerInfo> getGender() {
        List<IPickerInfo> listType =  new ArrayList<>();
        listType.add(new UnitInfo("男", "0"));
        listType.add(new UnitInfo("女", "1"));
        return listType;
    }


    /**
     * Job position codes "0" to "5" follow list order.
     */
    public static List<IPickerInfo> getPoisition() {
        List<IPickerInfo> listType =  new ArrayList<>();
        listType.add(new UnitInfo("采购", "0"));
        listType.add(new UnitInfo("烹饪", "1"));
        listType.add(new UnitInfo("清洗消毒", "2"));
        listType.add(new UnitInfo("备餐及供餐", "3"));
        listType.add(new UnitInfo("粗加工和切配", "4"));
        listType.add(new UnitInfo("食品安全管理员", "5"));
        return listType;
    }

    /**
     * School role codes "0" to "2" follow list order.
     */
    public static List<IPickerInfo> getPositionSchool() {
        List<IPickerInfo> listType =  new ArrayList<>();
        listType.add(new UnitInfo("值班主任", "0"));
        listType.add(new UnitInfo("校长", "1"));
        listType.add(new UnitInfo("副校长", "2"));
        return listType;
    }

    /**
     * Pass is listed first but has code "1"; fail comes second with code "0".
     */
    public static List<IPickerInfo> getCheckResult() {
        List<IPickerInfo> listType =  new ArrayList<>();
        listType.add(new UnitInfo("合格", "1"));
        listType.add(new UnitInfo("不合格", "0"));
        return listType;
    }

    /**
     * The range is half-open: start is included and last is not. For example getAgeList(18, 21)
     * gives 18, 19 and 20, each with its age number as the code. When start >= last the list is
     * empty.
     */
    public static List<IPickerInfo> getAgeList(int start, int last) {
        List<IPickerInfo> list = new ArrayList<>();
        for(int i = start; i < last; i ++ )
            list.add(new UnitInfo(i+"岁", i+""));
        return list;
    }

    /**
     * RID must be a string-array resource id. Each label's code is its zero-based index, so
     * reordering the array in resources changes the codes.
     */
    public static List<IPickerInfo> getUnitList(int RID) {
        List<IPickerInfo> listType =  new ArrayList<>();
        String[] labels = AppContext.getContext().getResources().getStringArray(RID);
        for (int i = 0; i < labels.length; i++) {
            listType.add(new UnitInfo(labels[i], i+""));
        }
        return listType;
    }
}
