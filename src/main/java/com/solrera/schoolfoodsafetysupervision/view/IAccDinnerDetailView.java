package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDineDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

/*
 * 陪餐记录详情的页面
 * */
public interface IAccDinnerDetailView extends ILoadingView{


    /*
     * 获取陪餐的详情的方法；
     * */

    void getDinnerDetailSuccess(GetDineDetailBody getDineDetailBody);
}
