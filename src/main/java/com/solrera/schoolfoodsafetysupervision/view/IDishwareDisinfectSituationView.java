/*
 * Delivers dishware disinfection count data as one PostCountDisinfectionBody, the same type that
 * IAirDisinfectSituationView receives for its chart.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCountDisinfectionBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IDishwareDisinfectSituationView extends ILoadingView {
    void getChartDataSuccess(PostCountDisinfectionBody body);
}
