/*
 * Single-method callback that receives a result of type T.
 */
package com.solrera.schoolfoodsafetysupervision.base;

 public interface OnSubscribeSuccess<T> {
    void onSuccess(T t);
}
