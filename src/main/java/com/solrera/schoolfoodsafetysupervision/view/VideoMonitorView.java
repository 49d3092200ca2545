/*
 * Callback contract on ILoadingView that delivers the live video list as LiveVideoBean items once
 * it has loaded.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.libhikvision.bean.LiveVideoBean;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public abstract interface VideoMonitorView
        extends ILoadingView
{
    void onLoadSuccess(List<LiveVideoBean> list);
}
