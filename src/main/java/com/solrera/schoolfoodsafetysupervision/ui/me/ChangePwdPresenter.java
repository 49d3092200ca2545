/*
 * Sends a password change request and, when the server reports success, clears the stored user
 * record, broadcasts a logout event, shows a toast and tells the view to finish. The request is
 * registered through addSubscribe so it is tracked with the presenter's other subscriptions.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import android.app.Activity;

import com.solrera.library.cache.SPHelp;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.ChangePwdBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.bean.event.LogoutEvent;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

class ChangePwdPresenter extends BasePresenter<ChangePwdView> {


    public ChangePwdPresenter(ChangePwdView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void changePwd(ChangePwdBean body) {
        addSubscribe(Http.BaseService.changePassword(body)
                .subscribe(getSubscriber(new OnSubscribeSuccess<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Runs before the logout event is posted, so the stored record is already
                        // empty by the time subscribers react to that event.
                        SPHelp.setUserParam("KEY_USER_RECORD","");
                        EventBus.getDefault().post(new LogoutEvent());
                        ToastUtil.showToast("修改密码成功！");
                        mView.onSuccess();
                    }
                })));
    }
}
