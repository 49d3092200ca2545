/*
 * Loads, submits and deletes one check record for the view. Loading takes its id as an argument,
 * but submit and delete read the id field, so setId must be called before either of those.
 * Submitting first checks the input locally. It then chains uploads one after another: the food
 * safety admin signature, then the legal representative signature, then each correction's images.
 * Only after all of these does it PUT the assembled bean. A successful submit or delete posts
 * SubmitSuccessEvent and RefreshEvent on the default EventBus and then notifies the view.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PutCheckRecordBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckSelfDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.bean.event.SubmitSuccessEvent;
import com.solrera.schoolfoodsafetysupervision.ui.video.RefreshEvent;
import com.solrera.schoolfoodsafetysupervision.utils.PostImageUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfRecordDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;

public class CheckSelfRecordDetailPresenter extends BasePresenter<ICheckSelfRecordDetailView> {

    /**
     * Record id used by putRecord and deleteRecord; it stays null until setId runs, and
     * loadCheckSelfDetail neither reads nor sets it.
     */
    String id;

    public CheckSelfRecordDetailPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * The id is passed straight to the service; the parsed body is handed to the view unchanged.
     */
    public void loadCheckSelfDetail(@Nullable String id) {
        addSubscribe(Http.getService().getCheckSelfRecordDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCheckSelfDetailBody>() {
                    @Override
                    public void onSuccess(GetCheckSelfDetailBody result) {
                        mView.onSuccess(result);
                    }
                })));
    }

    /**
     * Builds a PutCheckRecordBean from the edited items, checks that both signatures are present,
     * then runs the upload-and-put chain. Any failed check shows a toast and returns before a
     * request is made, so nothing is sent for partly valid input.
     */
    public void putRecord(List<GetCheckSelfDetailBody.ItemListBean> mList,
                          String correctionMeasures, String foodSafetyAdminSuggestion, String legalRepresentativeSuggestion,
                          String legalRepresentativeSignature, String foodSafetyAdminSignature) {
        PutCheckRecordBean data = new PutCheckRecordBean();

        List<PutCheckRecordBean.CorrectionListBean> corrections = new ArrayList<>();

        // Every detail of every item is visited; an item whose detail list is empty adds no
        // corrections.
        for (GetCheckSelfDetailBody.ItemListBean itemListBean : mList) {
            for (GetCheckSelfDetailBody.ItemListBean.DetailListBean detailListBean : itemListBean.getDetailList()) {

                PutCheckRecordBean.CorrectionListBean correction = new PutCheckRecordBean.CorrectionListBean();
                // A detail that has correction images but no correction text stops the whole
                // submit. Example: images [a, b] with empty measures shows the toast and returns,
                // even if earlier details were valid.
                if (detailListBean.getCorrectionFileList() != null &&
                        !detailListBean.getCorrectionFileList().isEmpty()) {
                    if (TextUtils.isEmpty(detailListBean.getCorrectionMeasures())) {
                        ToastUtil.showToast("整改措施图片不为空，请附加整改措施文字内容！");
                        return;
                    }
                    correction.setFileUrlList(detailListBean.getCorrectionFileList());
                }

                // 如果存在整改内容就添加进去
                if (!TextUtils.isEmpty(detailListBean.getCorrectionMeasures())) {
                    // Only details with non-empty measures become corrections. A detail with
                    // neither text nor images is skipped, and its correction object is discarded.
                    correction.setCorrectionMeasures(detailListBean.getCorrectionMeasures());
                    correction.setId(detailListBean.getId());
                    corrections.add(correction);
                }
            }
        }
        // The file lists set here still hold the pre-upload values; postListMeasuresPic replaces
        // them later with the values the upload emits.
        data.setCorrectionList(corrections);
        // The admin signature is checked before the legal representative one, so when both are
        // empty only the admin toast appears.
        if (TextUtils.isEmpty(foodSafetyAdminSignature)) {
            ToastUtil.showToast("请填写管理人员电子签名");
            return;
        }
        if (TextUtils.isEmpty(legalRepresentativeSignature)) {
            ToastUtil.showToast("请填写法定代表电子签名");
            return;
        }
        data.setCorrectionMeasures(correctionMeasures);
        // The signature value passed in is uploaded, and the string the upload emits replaces it
        // in the bean. Each flatMap starts only after the previous step emits, so the uploads run
        // in sequence.
        addSubscribe(PostImageUtils.postImage(foodSafetyAdminSignature, PostImageBean.PostImageType.CheckSignature)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        // 食品安全管理员填写的内容
                        data.setFoodSafetyAdminSignature(s);
                        data.setFoodSafetyAdminSuggestion(foodSafetyAdminSuggestion);
                        return PostImageUtils.postImage(legalRepresentativeSignature, PostImageBean.PostImageType.CheckSignature);
                    }
                })
                .flatMap(new Func1<String, Observable<PutCheckRecordBean>>() {
                    @Override
                    public Observable<PutCheckRecordBean> call(String s) {
                        // 法定代表人填写的内容
                        data.setLegalRepresentativeSignature(s);
                        data.setLegalRepresentativeSuggestion(legalRepresentativeSuggestion);
                        // Both signatures and suggestions are already set on data when the
                        // correction images start uploading.
                        return postListMeasuresPic(data);
                    }
                })
                .flatMap(new Func1<PutCheckRecordBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PutCheckRecordBean data) {
                        // Sends the bean emitted by postListMeasuresPic, which is the same data
                        // instance, now with uploaded image values.
                        return Http.getService().putCheckRecord(id, data).compose(Http.applyApp());
                    }
                })
                .subscribe(getSubscriber(new OnSubscribeSuccess<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // Listeners receive both events before the view's own callback runs.
                        EventBus.getDefault().post(new SubmitSuccessEvent());
                        EventBus.getDefault().post(new RefreshEvent());
                        mView.onSubmitSuccess();
                    }
                })));
    }

    /**
     * Uploads each correction's images and writes the emitted list back onto that correction. The
     * rebuilt list then replaces data's correction list. flatMap merges the per-correction
     * streams, so the list is in completion order. With no corrections, toList still emits an
     * empty list, so the chain goes on to the PUT.
     */
    private Observable<PutCheckRecordBean> postListMeasuresPic(PutCheckRecordBean data) {
        return Observable.from(data.getCorrectionList())
                .flatMap(new Func1<PutCheckRecordBean.CorrectionListBean, Observable<PutCheckRecordBean.CorrectionListBean>>() {
                    @Override
                    public Observable<PutCheckRecordBean.CorrectionListBean> call(PutCheckRecordBean.CorrectionListBean correctionListBean) {
                        return PostImageUtils.postImages(correctionListBean.getFileUrlList(), PostImageBean.PostImageType.CheckCorrection)
                                .flatMap(new Func1<List<String>, Observable<PutCheckRecordBean.CorrectionListBean>>() {
                                    @Override
                                    public Observable<PutCheckRecordBean.CorrectionListBean> call(List<String> strings) {
                                        correctionListBean.setFileUrlList(strings);
                                        return Observable.just(correctionListBean);
                                    }
                                });
                    }
                }).toList().flatMap(new Func1<List<PutCheckRecordBean.CorrectionListBean>, Observable<PutCheckRecordBean>>() {
                    @Override
                    public Observable<PutCheckRecordBean> call(List<PutCheckRecordBean.CorrectionListBean> list) {
                        // Replaces the list built in putRecord with the entries that passed
                        // through the upload step.
                        data.setCorrectionList(list);
                        return Observable.just(data);
                    }
                });

    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    /**
     * Uses the id field set by setId. The record list refresh is triggered by the events before
     * the view is told.
     */
    public void deleteRecord() {
        addSubscribe(Http.getService().deleteCheckRecord(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        EventBus.getDefault().post(new RefreshEvent());
                        EventBus.getDefault().post(new SubmitSuccessEvent());
                        mView.deleteSuccess();
                    }
                })));
    }
}
