/*
 * Picker item that also exposes child items, which lets picker entries form a tree.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import java.util.List;

public interface IPickerInfoList extends IPickerInfo {
    List<IPickerInfoList> getChildList();
}
