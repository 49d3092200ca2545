/*
 * Logs a user in and stores the session: input and server IP are checked, then token, user detail
 * and app title are fetched in one chain. Each step's result is saved through UserManager4 before
 * the next request starts. The chain's outcome is recorded in app preferences as the last login
 * status, and the view is told of success or shown the error.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.library.cache.SPHelp;
import com.solrera.library.network.NetworkConfig;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.GsonUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTitleBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccessOrFail;
import com.solrera.schoolfoodsafetysupervision.bean.UserRecordInfo;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.ILoginView;

public class LoginPresenter extends BasePresenter<ILoginView> {
    public LoginPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Checks run in order: username, password, then server IP, each stopping with its own message.
     */
    public void login(String userName, String password, boolean isRememberPsw, boolean isAutoLogin) {
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(R.string.login_username_empty);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.login_password_empty);
            return;
        }

        if (TextUtils.isEmpty(NetworkConfig.getIP())) {
            ToastUtil.showToast(R.string.login_set_ip);
            return;
        }

        // The current school is cleared before any request, so it is gone even if the login then
        // fails.
        clearLastCache();

        addSubscribe(Http.UaaService.getAccessToken(userName, password)
                .flatMap(postTokenBody -> {
                    // Runs only once a token arrives; the remember-password and auto-login
                    // choices, with the credentials, are saved before the user detail is asked
                    // for.
                    UserManager4.saveTokenInfo(postTokenBody);
                    UserRecordInfo userRecordInfo = new UserRecordInfo();
                    userRecordInfo.isAutoLogin = isAutoLogin;
                    userRecordInfo.isRememberPsw = isRememberPsw;
                    userRecordInfo.userName = userName;
                    userRecordInfo.password = password;
                    // This record stays saved even if the user detail or title request fails later
                    // in the chain.
                    SPHelp.setUserParam("KEY_USER_RECORD", GsonUtils.toJson(userRecordInfo));
                    return Http.BaseService.getUserDetail();
                })
                .flatMap(userInfoDataEntity -> {
                    // The title is asked for only after the user detail is saved, so each request
                    // runs after the one before.
                    UserManager4.saveUserInfo(userInfoDataEntity);
                    return Http.BaseService.getTitle();
                }).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetTitleBody>() {
            @Override
            public void onError(ErrorThrowable throwable) {
                mView.showError(throwable);
                setLastLoginStatus(false);
            }

            @Override
            public void onSuccess(GetTitleBody getTitleBody) {
                // Title saved and status set true before the view is told, so the view sees a
                // finished login.
                UserManager4.saveAppTitle(getTitleBody);
                setLastLoginStatus(true);
                mView.onLoginSuccess();
            }
        })));
    }

    /**
     * Refreshes and saves the user detail without telling the view; errors go to getSubscriber's
     * shared handling.
     */
    public void getUserInfo() {
        addSubscribe(Http.BaseService.getUserDetail()
                .subscribe(getSubscriber(userInfoDataEntity -> {
                    UserManager4.saveUserInfo(userInfoDataEntity);
                }))
        );
    }

    private void setLastLoginStatus(boolean b) {
        SPHelp.setAppParam("LAST_LOGIN_STATUS", b);
    }

    private void clearLastCache() {
        CurrentSchoolUtils.clearCurrentSchool();
    }
}
