/*
 * Callback contract on ILoadingView for a single school. It receives the unit's info, score, risk
 * totals and trend, record counts and information types, plus three kinds of social comment list
 * delivery and a social score.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskTotalUnitBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitInfoBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitScoreBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckRecordBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialCommentListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialUnitScoreBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTrendBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface ISchoolView extends ILoadingView {
    void onGetInformationTypeSuccess(List<InfoType> infoTypeList);
    /**
     * Only the risk count is passed, not the risk items themselves.
     */
    void onGetRiskListSuccess(int size);
    void onGetRiskTotalSuccess(GetRiskTotalUnitBody riskTotalUnitBody);
    void onGetTrendSuccess(List<PostTrendBody> list);
    void onGetUnitInfoSuccess(GetUnitInfoBody mUnitInfo);
    void onGetUnitScoreSuccess(GetUnitScoreBody unitScore);
    /**
     * Passes the record count body together with the start and end dates, unchanged from the
     * caller.
     */
    void onPostRecordCountSuccess(PostCheckRecordBody body, String startDate, String endDate);
    
    /**
     * One of three callbacks that share the PostSocialCommentListBody list type, so the method
     * chosen, not the argument, tells the three cases apart.
     */
    void onPostSocialCommentList(List<PostSocialCommentListBody> list);
    
    void onPostSocialCommentListAdd(List<PostSocialCommentListBody> list);
    
    void onPostSocialCommentListAll(List<PostSocialCommentListBody> list);
    /**
     * Delivers one social score body for the unit rather than a list.
     */
    void onPostSocialUnitScore(PostSocialUnitScoreBody body);
}
