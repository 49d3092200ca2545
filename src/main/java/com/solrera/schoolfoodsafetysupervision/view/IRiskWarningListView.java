/*
 * Marker contract that adds no methods beyond those of ILoadingView.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public abstract interface IRiskWarningListView
        extends ILoadingView
{
}
