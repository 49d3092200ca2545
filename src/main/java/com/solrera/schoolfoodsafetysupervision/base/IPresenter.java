/*
 * Presenter contract with a single detachView method.
 */
package com.solrera.schoolfoodsafetysupervision.base;

public interface IPresenter {
    void detachView();
}
