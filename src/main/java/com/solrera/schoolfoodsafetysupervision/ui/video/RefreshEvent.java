/*
 * Empty type with no fields or methods, so it can only signal that something happened.
 */
package com.solrera.schoolfoodsafetysupervision.ui.video;

public class RefreshEvent {
}
