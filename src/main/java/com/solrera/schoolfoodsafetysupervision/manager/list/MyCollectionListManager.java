/*
 * Produces a fixed local list for the collection screen instead of calling a service: each getData
 * call builds five sample articles with identical fields and emits them at once through
 * Observable.just.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.library.listview.manager.BaseGroupListManager;
import com.solrera.library.model.ListData;
import com.solrera.schoolfoodsafetysupervision.bean.ArticleInfo;

import java.util.ArrayList;

import rx.Observable;

/**
 * 文章列表业务封装
 */
public class MyCollectionListManager extends BaseGroupListManager<ArticleInfo> {


    public static final int PAGE_SIZE = 10;



    @Override
    protected Observable<ListData<ArticleInfo>> getData(Context context) {

        // A fresh ListData is built on every call, so the same five entries come back for whatever
        // page the base class asks for.
        ListData<ArticleInfo> data = new ListData<>();
        data.list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ArticleInfo info = new ArticleInfo();

            info.title = "震惊，古宅中竟然挖出了这种东西";
            info.content = "\u54e6\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u7a33\u5b9a\u7684\u54c7\u5927\u7269\u7684";
            info.imageUrl = "http://img3.imgtn.bdimg.com/it/u=853265684,1021636741&fm=27&gp=0.jpg";
            info.url = "https://baike.baidu.com/item/%E7%8B%90%E5%A6%96%E5%B0%8F%E7%BA%A2%E5%A8%98/3785377?fr=aladdin";


            data.list.add(info);

        }

        // size is taken from the filled list, which gives 5 here.
        data.size = data.list.size();

        return Observable.just(data);
    }
}
