/*
 * Delivers one image comparison outcome as an ImageCompareInfo, alongside the inherited loading
 * callbacks.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.image.ImageCompareInfo;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IImageCompareView extends ILoadingView {
    void onCompareResult(ImageCompareInfo info);
}
