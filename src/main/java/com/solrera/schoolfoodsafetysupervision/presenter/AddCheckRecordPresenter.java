/*
 * Validates and submits a completed canteen self-check record. submit copies fields from the
 * PostCheckSelfBody into a new PostCheckRecordBean. It checks the inspector, the two radio choices
 * and the three signatures, and returns with a toast at the first one missing. One Rx chain then
 * uploads the three signature images in turn, lets postProvidePics upload every row's problem
 * photos and build the detail list, and posts the filled bean to postCheckRecord. On success it
 * toasts, posts SubmitSuccessEvent and calls mView.onSuccess.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckRecordBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.bean.event.SubmitSuccessEvent;
import com.solrera.schoolfoodsafetysupervision.utils.PostImageUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAddCheckRecordView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 提交食堂自查表
 */

public class AddCheckRecordPresenter extends BasePresenter<IAddCheckRecordView> {

    public AddCheckRecordPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * grade and result are checked radio-button ids, with 0 meaning nothing is checked. checkSign,
     * legalSign and manSign are image references given to PostImageUtils.postImage. Validation
     * stops at the first failure in this order: inspector, grade, result, then the check, manager
     * and legal signatures. No upload starts unless all of them pass.
     */
    public void submit(PostCheckSelfBody selfBody,
                       String explain,
                       String suggest,
                       String manSuggest,
                       String legalSuggest,
                       int grade,
                       int result,
                       String checkSign,
                       String legalSign,
                       String manSign) {
        final PostCheckRecordBean bean = new PostCheckRecordBean();
        // Read before any validation, so selfBody must already carry its check table body or this
        // line throws.
        bean.setCheckDate(selfBody.getGetCheckTableBody().getCheckDate());
        bean.setCheckId(selfBody.getCheckId());
        if (selfBody.getCheckPerson() == null) {
            ToastUtil.showToast("检查人员为空！");
            return;
        }
        bean.setCheckPersonId(selfBody.getCheckPerson().getUniqueId());
        bean.setCheckPersonName(selfBody.getCheckPerson().getDisplayStr());
        bean.setCorrectionMeasures(explain);
        bean.setExplanation(suggest);
        bean.setFoodSafetyAdminSuggestion(manSuggest);
        bean.setIssueId(selfBody.getIssueId());
        bean.setLegalRepresentativeSuggestion(legalSuggest);
        bean.setName(selfBody.getName());
        if (grade == 0) {
            ToastUtil.showToast("请选择检查结果！");
            return;
        }
        if (result == 0) {
            ToastUtil.showToast("请选择结果处理!");
            return;
        }

        // Maps the checked button to its result text. A nonzero id that matches none of the three
        // buttons leaves the result unset, and the request still goes out.
        if (grade == R.id.rb_check1) {
            bean.setResult("符合");
        } else if (grade == R.id.rb_check2) {
            bean.setResult("基本符合");
        } else if (grade == R.id.rb_check3) {
            bean.setResult("不符合");
        }

        // Same mapping for the handling choice, with the same outcome for an unmatched id.
        if (result == R.id.rb_check_pass) {
            bean.setSolution("通过");
        } else if (result == R.id.rb_check_modify) {
            bean.setSolution("限期整改");
        } else if (result == R.id.rb_check_stop) {
            bean.setSolution("立即停止食品生产经营活动");
        }
        bean.setTaskId(selfBody.getTaskId());
        bean.setType(selfBody.getType());
        if(TextUtils.isEmpty(checkSign)){
            ToastUtil.showToast("请填写检查人员电子签名");
            return;
        }
        if(TextUtils.isEmpty(manSign)){
            ToastUtil.showToast("请填写管理人员电子签名");
            return;
        }
        if(TextUtils.isEmpty(legalSign)){
            ToastUtil.showToast("请填写法定代表电子签名");
            return;
        }

        List<String> postSign = new ArrayList<>();
        postSign.add(checkSign);
        postSign.add(legalSign);
        postSign.add(manSign);

        // Signatures upload one at a time. Each flatMap stores the string returned by the previous
        // upload in the bean before starting the next, so the check, legal and manager signatures
        // fill their own fields in that order. An error in any upload ends the chain before the
        // record is posted.
        addSubscribe(PostImageUtils.postImage(checkSign, PostImageBean.PostImageType.CheckSignature)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        bean.setCheckPersonSignature(s);
                        return PostImageUtils.postImage(legalSign, PostImageBean.PostImageType.CheckSignature);
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        bean.setLegalRepresentativeSignature(s);
                        return PostImageUtils.postImage(manSign, PostImageBean.PostImageType.CheckSignature);
                    }
                }).flatMap(new Func1<String, Observable<PostCheckRecordBean>>() {
                    @Override
                    public Observable<PostCheckRecordBean> call(String s) {
                        // The third upload is the manager signature, stored as the food safety
                        // admin signature.
                        bean.setFoodSafetyAdminSignature(s);
                        // postProvidePics emits this same bean once its detail list is filled.
                        return postProvidePics(selfBody, bean);
                    }
                }).flatMap(new Func1<PostCheckRecordBean, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(PostCheckRecordBean bean) {
                        // The bean here is the one postProvidePics emitted, the same object built
                        // above.
                        return Http.getService()
                                .postCheckRecord(bean)
                                .compose(Http.applyApp());
                    }
                }).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastUtil.showToast("提交成功！");
                        EventBus.getDefault().post(new SubmitSuccessEvent());
                        mView.onSuccess();
                    }
                }))
        );

    }

    /**
     * For each check item, every detail row becomes a DetailListBean whose photos are uploaded
     * first. One item's rows are collected into a list, then all item lists are joined and set on
     * the bean. flatMap merges its inner streams, so the final order can follow which uploads
     * finish first rather than template order. An empty item list still yields an empty detail
     * list, and the submission goes on.
     */
    private Observable<PostCheckRecordBean> postProvidePics(PostCheckSelfBody selfBody,
                                                            final PostCheckRecordBean bean) {
        return Observable.from(selfBody.getGetCheckTableBody().getItemList()).flatMap(new Func1<GetCheckTableBody.ItemListBean, Observable<List<PostCheckRecordBean.DetailListBean>>>() {
                    @Override
                    public Observable<List<PostCheckRecordBean.DetailListBean>> call(GetCheckTableBody.ItemListBean bean) {
                        return Observable.from(bean.getDetailList())
                                .flatMap(new Func1<GetCheckTableBody.ItemListBean.DetailListBean, Observable<PostCheckRecordBean.DetailListBean>>() {
                                    @Override
                                    public Observable<PostCheckRecordBean.DetailListBean> call(final GetCheckTableBody.ItemListBean.DetailListBean subBean) {
                                        final PostCheckRecordBean.DetailListBean detailListBean =
                                                new PostCheckRecordBean.DetailListBean();
                                        detailListBean.setContact(subBean.getRespContent());
                                        detailListBean.setProblem(subBean.getFindQuestion());
                                        // toLowerCase throws on null, so every row needs an answer
                                        // by this point.
                                        detailListBean.setResult(subBean.getAnswer().toLowerCase());
                                        detailListBean.setTemplateDetailId(subBean.getId());
                                        detailListBean.setCorrectionLimit(subBean.getCorrectionLimit());
                                        // The row gets its file URL list only after this upload
                                        // emits, so a row is never passed on without it.
                                        return PostImageUtils.postImages(subBean.getPicUrls(), PostImageBean.PostImageType.CheckProblem)
                                                .flatMap(new Func1<List<String>, Observable<PostCheckRecordBean.DetailListBean>>() {
                                                    @Override
                                                    public Observable<PostCheckRecordBean.DetailListBean> call(List<String> fileUrls) {
                                                        detailListBean.setFileUrlList(fileUrls);
                                                        return Observable.just(detailListBean);
                                                    }
                                                });
                                    }
                                }).collect(new Func0<List<PostCheckRecordBean.DetailListBean>>() {
                                    @Override
                                    public List<PostCheckRecordBean.DetailListBean> call() {
                                        return new ArrayList<>();
                                    }
                                }, new Action2<List<PostCheckRecordBean.DetailListBean>, PostCheckRecordBean.DetailListBean>() {
                                    @Override
                                    public void call(List<PostCheckRecordBean.DetailListBean> detailListBeans, PostCheckRecordBean.DetailListBean detailListBean) {
                                        detailListBeans.add(detailListBean);
                                    }
                                });
                    }
                }).collect(new Func0<List<PostCheckRecordBean.DetailListBean>>() {
                    @Override
                    public List<PostCheckRecordBean.DetailListBean> call() {
                        return new ArrayList<>();
                    }
                }, new Action2<List<PostCheckRecordBean.DetailListBean>, List<PostCheckRecordBean.DetailListBean>>() {
                    @Override
                    public void call(List<PostCheckRecordBean.DetailListBean> detailListBeans, List<PostCheckRecordBean.DetailListBean> detailListBeans2) {
                        detailListBeans.addAll(detailListBeans2);
                    }
                }).flatMap(new Func1<List<PostCheckRecordBean.DetailListBean>, Observable<PostCheckRecordBean>>() {
                    @Override
                    public Observable<PostCheckRecordBean> call(List<PostCheckRecordBean.DetailListBean> detailListBeans) {
                        bean.setDetailList(detailListBeans);
                        return Observable.just(bean);
                    }
                });
    }

}
