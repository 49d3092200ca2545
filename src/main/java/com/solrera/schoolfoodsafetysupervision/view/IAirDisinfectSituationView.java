/*
 * Single callback delivering air disinfection count data as one PostCountDisinfectionBody for
 * charting, plus the inherited loading callbacks.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCountDisinfectionBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public interface IAirDisinfectSituationView extends ILoadingView {
    void getChartDataSuccess(PostCountDisinfectionBody postCountDisinfectionBody);


}
