/*
 * Declares nothing beyond the inherited loading callbacks for an exam practice screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IExamPracticeView extends ILoadingView {

}
