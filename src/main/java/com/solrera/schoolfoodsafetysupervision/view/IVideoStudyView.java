/*
 * Callback contract on ILoadingView for video study, reporting an added int score, an agree
 * message and a point push.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public abstract interface IVideoStudyView
        extends ILoadingView
{
    public abstract void addScoreSuccess(int score);
    
    public abstract void onAgreeSuccess(String message);
    
    public abstract void onPushPointSuccess();
}
