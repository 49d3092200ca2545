/*
 * Drives a practice question screen: it loads question lists from four sources (the practice set,
 * excluded, collected and wrong questions) and sends add or remove requests for the collection,
 * wrong-answer and exclusion marks of single questions. Every loader hands its list to the same
 * showList view method. All write actions show a toast on success. The remove-wrong, add-exclude
 * and remove-exclude actions also pass the affected bean back to the view.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.train.PracticeDetailBean;
import com.solrera.schoolfoodsafetysupervision.bean.train.WrongBody;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IPracticeDetailView;

import org.jetbrains.annotations.NotNull;

public class PracticeDetailPresenter extends BasePresenter<IPracticeDetailView> {
    public PracticeDetailPresenter(Activity activity) {
        super(activity);
    }


    /**
     * 获取试题详情(开始练习)
     */
    public void getPracticeDetail(String practiceCfgId) {
        // A null list is dropped silently: showList is not called and the view gets no callback.
        addSubscribe(Http.PersonService.getPracticeDetail(practiceCfgId)
                .subscribe(getSubscriber(list -> {
                    if (list != null) {
                        mView.showList(list);
                    }
                })));

    }

    /**
     * 查看排除题库详情
     *
     * @param practiceCfgId
     */
    public void getExcludeDetail(@NotNull String practiceCfgId) {
        addSubscribe(Http.PersonService.getExcludeDetail(practiceCfgId)
                .subscribe(getSubscriber(list -> {
                    if (list != null) {
                        mView.showList(list);
                    }
                })));
    }

    /**
     * 查看收藏试题详情
     *
     * @param practiceCfgId
     */
    public void getCollectionDetail(@NotNull String practiceCfgId) {
        addSubscribe(Http.PersonService.getCollectionDetail(practiceCfgId)
                .subscribe(getSubscriber(list -> {
                    if (list != null) {
                        //收藏试题列表默认已收藏
                        for (PracticeDetailBean bean : list) {
                            // This overwrites whatever collectState came from the server, so every
                            // item in this list is flagged collected.
                            bean.setCollectState(1);
                        }
                        mView.showList(list);
                    }
                })));
    }

    /**
     * 查看错题详情
     *
     * @param practiceCfgId
     */
    public void getWrongDetail(@NotNull String practiceCfgId) {
        addSubscribe(Http.PersonService.getWrongDetail(practiceCfgId)
                .subscribe(getSubscriber(list -> {
                    if (list != null) {
                        mView.showList(list);
                    }
                })));
    }

    /**
     * 添加收藏(这边请求接口时需传入试题id)
     *
     * @param practiceDetailId 试题id
     */
    public void addCollectList(String practiceDetailId) {
        // Success only shows a toast; unlike the remove-wrong and exclusion actions, the view is
        // not told which question changed.
        addSubscribe(Http.PersonService.addCollectList(practiceDetailId)
                .subscribe(getSubscriber(response -> {
                    ToastUtil.showToast(R.string.msg_add_collection_success);
                })));
    }

    /**
     * 添加错题
     *
     * @param wrongBody
     */
    public void addWrongList(WrongBody wrongBody) {
        // The WrongBody is sent as given; this presenter adds no fields to it.
        addSubscribe(Http.PersonService.addWrongList(wrongBody)
                .subscribe(getSubscriber(response -> {
                    ToastUtil.showToast(R.string.msg_add_wrong_success);
                })));
    }

    /**
     * 移除错题本
     *
     * @param bean 试题内容
     */
    public void removeWrongList(PracticeDetailBean bean) {
        // Takes the whole bean but sends only its id; the same bean is handed back to the view
        // after success.
        addSubscribe(Http.PersonService.removeWrongList(bean.getId())
                .subscribe(getSubscriber(response -> {
                    ToastUtil.showToast(R.string.msg_remove_wrong_success);
                    mView.removeWrongListSuccess(bean);
                })));
    }

    /**
     * 取消收藏
     *
     * @param bean 试题内容
     */
    public void removeCollectList(PracticeDetailBean bean) {
        // Like addCollectList, success only shows a toast and does not call the view.
        addSubscribe(Http.PersonService.removeCollectList(bean.getId())
                .subscribe(getSubscriber(response -> {
                    ToastUtil.showToast(R.string.msg_remove_collection_success);
                })));
    }

    /**
     * 排除该题
     *
     * @param bean
     */
    public void addExcludeList(PracticeDetailBean bean) {
        // Sends only the bean's id and returns the bean to the view on success.
        addSubscribe(Http.PersonService.addExcludeList(bean.getId())
                .subscribe(getSubscriber(response -> {
                    ToastUtil.showToast(R.string.msg_add_exclude_success);
                    mView.addExcludeSuccess(bean);
                })));
    }

    /**
     * 取消排除
     *
     * @param bean
     */
    public void removeExcludeList(PracticeDetailBean bean) {
        addSubscribe(Http.PersonService.removeExcludeList(bean.getId())
                .subscribe(getSubscriber(response -> {
                    ToastUtil.showToast(R.string.msg_remove_exclude_success);
                    mView.removeExcludeSuccess(bean);
                })));
    }
}
