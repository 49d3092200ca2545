/*
 * Callback contract on ILoadingView for training that shares addScoreSuccess and onAgreeSuccess
 * with IVideoStudyView and adds a TrainScore delivery.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScore;

public abstract interface ItrainView
        extends ILoadingView
{
    public abstract void addScoreSuccess(int score);
    
    public abstract void getScoreSuccess(TrainScore trainScore);
    
    public abstract void onAgreeSuccess(String message);
}
