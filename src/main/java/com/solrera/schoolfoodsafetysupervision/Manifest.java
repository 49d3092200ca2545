/*
 * Holds the app's custom message permission name as a constant.
 */
package com.solrera.schoolfoodsafetysupervision;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.solrera.schoolfoodsafetysupervision.permission.JPUSH_MESSAGE";
  }
}
