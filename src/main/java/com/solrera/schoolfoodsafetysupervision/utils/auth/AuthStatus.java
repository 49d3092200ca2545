/*
 * One node of the permission tree: its enum entry, selection and half-selection flags, and parent
 * and child links.
 */
package com.solrera.schoolfoodsafetysupervision.utils.auth;

import java.util.List;

public class AuthStatus {
    public AuthEnum target;
    public boolean isSelected = false;
    public List<AuthStatus> child;
    public AuthStatus parent;
    //是否半选中
    public boolean isHalfSelected = false;
}
