/*
 * Exposes finishPage so the history exam screen can be told to close.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

/*
 * 这个是历史练习考试页面的view
 * */
public interface IHistoryExamView extends ILoadingView{
    void finishPage();
}
