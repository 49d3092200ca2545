/*
 * Adds a login success callback to the inherited loading callbacks.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface ILoginView extends ILoadingView {
    void onLoginSuccess();
}
