package com.solrera.schoolfoodsafetysupervision.base;

/**
 * The tree and sort menus: the same drop-down contract as BaseMenuPpw.
 */
public abstract class BaseMenuPpw2<T> extends BaseMenuPpw<T> {
}
