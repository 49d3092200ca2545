/*
 * Loads pages of social post comments from the risk service for the shared paged list base class,
 * using one request bean kept across loads.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSocialCommentListBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialCommentListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import rx.Observable;

/**
 * Description : 动态评论列表
 */

public class CommentListManager extends BaseGroupListManager4<PostSocialCommentListBody> {
    public static final int PAGE_SIZE = 10;
    /**
     * This single package-private bean is sent on every page load, so changes made to it by
     * same-package code take effect on the next load.
     */
    PostSocialCommentListBean bean = new PostSocialCommentListBean();

    @Override
    protected Observable<QueryBaseBody<PostSocialCommentListBody>> getData(Context context) {
        return Http.RiskService.postSocialCommentList(currentPage, PAGE_SIZE, bean);
    }

}
