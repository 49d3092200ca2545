/*
 * Adds showLoadingCancel to the inherited loading callbacks for a connection detection screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IDetectConnectView extends ILoadingView{

    void showLoadingCancel();
}
