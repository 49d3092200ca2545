/*
 * Each getData call asks PersonService for page currentPage of the viewpoints, PAGE_SIZE at a
 * time, for the video fixed at construction.
 */
package com.solrera.schoolfoodsafetysupervision.manager;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostViewPointBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

/**
 * The viewpoints posted under one training video.
 */
public class ViewPointListManager extends BaseGroupListManager4<PostViewPointBody> {
    public static final int PAGE_SIZE = 10;
    /**
     * Final, so showing another video's viewpoints needs a new manager.
     */
    private final String videoId;

    public ViewPointListManager(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected Observable<QueryBaseBody<PostViewPointBody>> getData(Context context) {
        return Http.PersonService.postViewPointList(videoId, currentPage, PAGE_SIZE);
    }
}
