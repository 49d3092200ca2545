/*
 * Validates and saves a staff member's health-certificate record, optionally with a training
 * account, and fetches role and position lists for the form. savePersonInfo checks the required
 * fields and fills a PostPersonBean. It then chains the uploads: selfie photos first, then
 * certificate images. The first returned URL of each is written into the bean before it is posted
 * as a new record or sent as an update to an existing one. The isIgnore flag, set through
 * setIgnoreNameRepeat, is copied into every bean built, so it must be set before savePersonInfo is
 * called to take effect.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.Util;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostPersonBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccessOrFail;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.PostImageUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IPersonHealthyAddView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PersonHealthyAddPresenter extends BasePresenter<IPersonHealthyAddView> {
    public PersonHealthyAddPresenter(Activity mActivity) {
        super(mActivity);
    }

    private PostPersonInfoBody mPersonHealthyInfo;
    /**
     * Defaults to false and keeps whatever value setIgnoreNameRepeat last gave it, since no method
     * here resets it after a save.
     */
    boolean isIgnore =false;


    /**
     * 保存健康证信息
     *
     * @param id               id
     * @param healthyId       健康证号
     * @param name
     * @param gender
     * @param birthday
     * @param entryTime
     * @param postCode
     * @param postName
     * @param healthyDate
     * @param healthyState
     * @param authorizationTerm
     * @param healthyCardUrls
     * @param face
     * @param isTrain
     * @param userName
     * @param password
     * @param roleId
     */
    public void savePersonInfo(String id, String healthyId, String name, int gender, String birthday,
                               String entryTime, String postCode, String postName, String healthyDate, int healthyState,
                               int authorizationTerm, List<String> healthyCardUrls, List<String> face, String isTrain,
                               String userName, String password, String roleId) {
        // The checks run in this order and stop at the first failure, so one toast shows per
        // attempt; e.g. with both certificate number and name empty, only the certificate-number
        // prompt appears.
        if (TextUtils.isEmpty(healthyId)) {
            ToastUtil.showToast("请填写健康证编号！");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写人员名称！");
            return;
        }

        // birthday is checked only for emptiness; the age sent to the server is derived from it by
        // Util.parseAge below.
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToast("请填写年龄！");
            return;
        }

        // At least one certificate image is required, while the face list gets no such check and
        // may be empty.
        if (healthyCardUrls == null || healthyCardUrls.size() == 0) {
            ToastUtil.showToast("请上传健康证信息！");
            return;
        }

        PostPersonBean personResult = new PostPersonBean();
        personResult.setIgnore(isIgnore);
        personResult.setHealthyCardId(healthyId);
        personResult.setName(name);
        personResult.setGender(gender);
        personResult.setAge(Util.parseAge(birthday));
        personResult.setEntryDate(entryTime);
        personResult.setPostName(postName);
        personResult.setPostCode(postCode);
        personResult.setPhysicalDate(healthyDate);
        personResult.setPhysicalResult(healthyState);
        personResult.setTrainResult(authorizationTerm);

        // Account fields are validated and sent only when isTrain is exactly the string "是"; any
        // other value, null included, skips this block and setTrain is never called.
        if ("是".equals(isTrain)) {
            // 开通培训账号
            personResult.setTrain(true);
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showToast("请填写培训账号！");
                return;
            }
            // A password is required only when creating (id empty); when editing, an empty
            // password passes and setPassword is skipped below.
            if (TextUtils.isEmpty(id)&&TextUtils.isEmpty(password)) {
                ToastUtil.showToast("请填写培训账号密码！");
                return;
            }
            personResult.setUsername(userName);
            if (!TextUtils.isEmpty(password)) {
                // The password is hashed together with the user name by UserManager4.md5Password
                // before it goes into the bean.
                personResult.setPassword(UserManager4.md5Password(userName, password));
            }
            // roleId is wrapped as a one-element list; a null roleId would still be added as a
            // single null element.
            List<String> roleIdList = new ArrayList<>();
            roleIdList.add(roleId);
            personResult.setRoleIdList(roleIdList);
        }

        // The steps run in sequence through flatMap: selfies, then certificates, then the save; if
        // any step emits an error, the later steps do not run.
        addSubscribe(PostImageUtils.postImages(face, PostImageBean.PostImageType.PersonnelSelfie)
                .flatMap(imgarr -> {
                    // Only the first uploaded URL is kept in the bean; an empty result leaves
                    // photoUrl unset.
                    if (imgarr.size() > 0) {
                        personResult.setPhotoUrl(imgarr.get(0));
                    }
                    return PostImageUtils.postImages(healthyCardUrls, PostImageBean.PostImageType.PersonnelHealthCertificate);
                })

                .flatMap(imgarr -> {
                    if (imgarr.size() > 0) {
                        personResult.setHealthyCardUrl(imgarr.get(0));
                    }
                    // Passes the now complete bean on so the next step can choose between create
                    // and update.
                    return Observable.just(personResult);
                })
                .flatMap(result -> {
                    // An empty id means a new record via postPersonInfo; otherwise the record with
                    // that id is updated via putPersonInfo.
                    if (TextUtils.isEmpty(id)) {
                        return Http.PersonService.postPersonInfo(personResult);
                    } else {
                        return Http.PersonService.putPersonInfo(personResult, id);
                    }
                })
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<String>() {

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        // Each of the two codes goes to its own field-specific view method; every
                        // other code falls through to the generic showError.
                        if (errorThrowable.code == 70001) {
                            //名称重复
                            mView.showNameError();
                        }else if (errorThrowable.code == 70002) {
                            //账户重复
                            mView.showTrainAccountError();
                        } else {
                            mView.showError(errorThrowable);
                        }
                    }

                    @Override
                    public void onSuccess(String bean) {
                         mView.onSaveSuccess();
                    }
                })));

    }



    /**
     * Only stores the given record in the field; it does not fill the form or change how
     * savePersonInfo builds its bean.
     */
    public void setDefaultInfo(PostPersonInfoBody mPersonHealthyInfo) {
        this.mPersonHealthyInfo = mPersonHealthyInfo;
    }

    public void getRoleAll(){
            addSubscribe(Http.BaseService.getRoleAll()
                    .subscribe(getSubscriber(roles -> mView.getRoleListSuccess(roles))));

    }

    public void getPostionList(){
        addSubscribe(Http.PersonService.getPostionList()
                .subscribe(getSubscriber(list -> mView.getPostionListSuccess(list))));

    }

    /**
     * Sets the value copied into the ignore flag of each later save until it is changed again.
     */
    public void setIgnoreNameRepeat(boolean bool) {
        isIgnore = bool;
    }
}
