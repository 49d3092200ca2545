/*
 * Reports a click as the position index of the answer that was clicked.
 */
package com.solrera.schoolfoodsafetysupervision.view;

//外部点击监听回答结果
public interface IClickAnswerListener {
    void onClick(int position);
}
