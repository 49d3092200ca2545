/*
 * Presenter for a school's home screen. It loads record counts over a date range, a paged
 * social-comment list filtered by label, scores, risk totals, trends and unit info, and passes
 * each result to an ISchoolView callback. Only the comment list keeps state: page, label and temp
 * are shared by onSelectedAndRefresh, postSocialCommentList and postSocialCommentListAll. A label
 * change must therefore go through onSelectedAndRefresh, which resets paging before further pages
 * are requested.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.library.util.DateUtils;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.api.DataManager;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSocialCommentListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostTrandBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckRecordBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialCommentListBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.view.ISchoolView;

import java.util.ArrayList;
import java.util.List;

public class SchoolPresenter extends BasePresenter<ISchoolView> {
    /**
     * Next comment page to request. It starts at 1 and advances only after a non-empty page
     * arrives, so after an empty reply the next call asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Comments handed to the view by postSocialCommentListAll before it fetches another page;
     * cleared on every label change.
     */
    private List<PostSocialCommentListBody> temp = new ArrayList<>();
    /**
     * Current comment label filter. When empty, no label is sent and every page is appended rather
     * than replacing the list.
     */
    String label = "";

    public SchoolPresenter(ISchoolView iSchoolView, Activity activity) {
        super(iSchoolView, activity);
    }

    /**
     * The default range is the last 30 days: the start is the date 30 days back and the end is
     * today, both in TimeUtils.DEFAULT_YMD format.
     */
    public void postRecordCount() {
        String now = TimeUtils.getCurTimeStringYMD();

        String startTime = DateUtils.getDateBefore(30, TimeUtils.DEFAULT_YMD);
        postRecordCount(startTime, now);
    }

    public void postRecordCount(String startDate, String endDate) {
        DateRequestBean dateRequestBean = new DateRequestBean();
        dateRequestBean.setStartDate(startDate);
        // The end bound is extended to the last second of its day, so an end date D is sent as "D
        // 23:59:59" and the whole end day is counted. An empty end date leaves the bound unset.
        if (!TextUtils.isEmpty(endDate)) {
            dateRequestBean.setEndDate(endDate + " 23:59:59");
        }
        addSubscribe(Http.getService().postRecordCount(dateRequestBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostCheckRecordBody>() {
                    @Override
                    public void onSuccess(PostCheckRecordBody postCheckRecordBody) {
                        // The view receives the dates exactly as the caller passed them, without
                        // the appended time.
                        mView.onPostRecordCountSuccess(postCheckRecordBody, startDate, endDate);
                    }
                })));
    }

    public void onSelectedAndRefresh(String label) {
        // Paging is reset before the request so the first page for the new label replaces the list
        // instead of being appended.
        this.label = label;
        temp.clear();
        page = 1;
        postSocialCommentList();
    }

    public void postSocialCommentList() {
        PostSocialCommentListBean postSocialCommentListBean = new PostSocialCommentListBean();
        if (!TextUtils.isEmpty(label)) {
            postSocialCommentListBean.setCommentLabel(label);

        }

        addSubscribe(Http.RiskService.postSocialCommentList(page, pageSize, postSocialCommentListBean)
                .subscribe(getSubscriber(body -> {

                    // Without a label, records are always appended. With a label, page 1 replaces
                    // the list and later pages append. Example: after onSelectedAndRefresh("x"), a
                    // 10-item reply replaces the list and page becomes 2, so the next call
                    // appends.
                    if (!body.getRecords().isEmpty()) {
                        if (TextUtils.isEmpty(label)) {
                            mView.onPostSocialCommentListAdd(body.getRecords());

                        } else {
                            if (page == 1) {

                                mView.onPostSocialCommentList(body.getRecords());
                            } else {
                                mView.onPostSocialCommentListAdd(body.getRecords());


                            }
                        }
                        page++;


                    }
                })));
    }

    public void postSocialCommentListAll() {
        // Buffered comments are flushed to the view and the buffer is emptied. Only when nothing
        // is buffered is the next page fetched.
        if (!temp.isEmpty()) {
            mView.onPostSocialCommentListAdd(temp);
            temp.clear();
        } else {
            postSocialCommentList();
        }
    }

    public void postSocialUnitScore() {
        addSubscribe(Http.RiskService.postSocialUnitScore()
                .subscribe(getSubscriber(score -> mView.onPostSocialUnitScore(score))));
    }

    public void getRiskTotal() {
        // Scoped to the unit id from UserManager4.getUnitId().
        addSubscribe(Http.RiskService.getRiskTotalCountByUnit(UserManager4.getUnitId())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        mView.onGetRiskListSuccess(integer);
                    }
                })));
    }

    public void getRiskTotalUnit() {

        // Two independent requests start here and may finish in either order. The holiday result
        // is not sent to the view; it is stored through CurrentSchoolUtils.saveSchoolVacationMode.
        addSubscribe(Http.RiskService.getRiskTotalUnit()
                .subscribe(getSubscriber(getRiskTotalUnitBody -> mView.onGetRiskTotalSuccess(getRiskTotalUnitBody))));
        addSubscribe(Http.BaseService.getHoliday()
                .subscribe(getSubscriber(data -> {
                    CurrentSchoolUtils.saveSchoolVacationMode(data);
                })));
    }

    public void queryInformationTypeByTargetId(String targetId){
        addSubscribe(DataManager.queryInformationTypeByTargetId(targetId).subscribe(getSubscriber(informationTypes -> mView.onGetInformationTypeSuccess(informationTypes))));
    }

    public void getLatestUnitScore() {
        addSubscribe(Http.RiskService.getLatestUnitScore(UserManager4.getUnitId())
                .subscribe(getSubscriber(body -> mView.onGetUnitScoreSuccess(body))));
    }

    public void getTrend(String type){
        PostTrandBean bean = new PostTrandBean();
        bean.setType(type);
        addSubscribe(Http.RiskService.postTrend(bean)
                .subscribe(getSubscriber(trendBeans -> mView.onGetTrendSuccess(trendBeans))));

    }

    public void getUnitInfo(){
        addSubscribe(Http.RiskService.getUnitInfo()
                .subscribe(getSubscriber(body -> mView.onGetUnitInfoSuccess(body))));
    }
}
