/*
 * Callback the password screen implements; onSuccess follows an accepted change.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

interface ChangePwdView extends ILoadingView {
    void onSuccess();
}
