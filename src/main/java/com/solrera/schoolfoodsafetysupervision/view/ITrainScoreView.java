/*
 * Callback contract on ILoadingView that delivers training score details as a list of
 * TrainScoreDetail items.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScoreDetail;

import java.util.List;

public abstract interface ITrainScoreView
        extends ILoadingView
{
    public abstract void getScoreListSuccess(List<TrainScoreDetail> list);
}
