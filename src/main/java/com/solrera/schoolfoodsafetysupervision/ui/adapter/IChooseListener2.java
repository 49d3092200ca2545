/*
 * Callback with the same signature: a chosen DetailChooseBean plus an int id.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

interface IChooseListener2 {
    void choose(DetailChooseBean chooseBean, int id);
}
