package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCookBookBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

/**
 * 描述:食谱页面
 */
public interface ICookBookView extends ILoadingView {

    //食谱切换时重设
    void setCookBook(List<PostCookBookBody> postCookBookBodyList);

    //没有食谱
    void showEmptyView();

}
