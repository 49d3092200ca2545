/*
 * Holds a URL, a user name and a password as one serializable record.
 */
package com.solrera.libhikvision.bean;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public String url;
    public String userName;
    public String password;
}
