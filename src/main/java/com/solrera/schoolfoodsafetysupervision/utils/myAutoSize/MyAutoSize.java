/*
 * Declares an empty class with no fields or methods.
 */
package com.solrera.schoolfoodsafetysupervision.utils.myAutoSize;

public class MyAutoSize {

}
