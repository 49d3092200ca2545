/*
 * Exposes finishPage so the daily exercise detail screen can be told to close.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

/*
* 每日一练详情页面
* */
public interface IDailyExamDetailView extends ILoadingView{
    void finishPage();
}
