/*
 * Item a picker can show: a display text and a unique id, and it is Serializable.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import java.io.Serializable;

public interface IPickerInfo extends Serializable {
    String getDisplayStr();
    String getUniqueId();
}
