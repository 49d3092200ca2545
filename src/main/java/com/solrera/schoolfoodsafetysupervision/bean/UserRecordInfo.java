/*
 * Saved login data: user name, password, and the remember-password and auto-login flags.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

public class UserRecordInfo {

   public String userName;

   public String password;

   public boolean isRememberPsw;

   public boolean isAutoLogin;
}
