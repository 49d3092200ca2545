/*
 * Callback that receives a chosen DetailChooseBean together with an int id.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

interface IChooseListener {
    void choose(DetailChooseBean chooseBean, int id);
}
