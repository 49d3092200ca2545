/*
 * Holds an old and a new password, and postSelf posts a new instance on the default EventBus with
 * both fields null.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdBean {
    public String oldPassword;
    public String newPassword;

    public static void postSelf() {
        EventBus.getDefault().post(new ChangePwdBean());
    }
}
