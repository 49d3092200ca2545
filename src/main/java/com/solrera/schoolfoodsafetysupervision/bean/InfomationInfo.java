/*
 * Empty class with no fields or methods.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

public class InfomationInfo {
}
