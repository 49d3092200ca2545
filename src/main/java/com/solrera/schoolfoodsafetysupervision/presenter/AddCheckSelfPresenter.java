/*
 * Loads the staff list and check table for a self-check task, and saves or restores an unfinished
 * PostCheckSelfBody draft as JSON in app preferences. saveToLocal stores the draft together with
 * its check table. restoreFromLocal reads both back and hands them to the view, so a restored form
 * needs no getCheckTable call.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.library.cache.SPHelp;
import com.solrera.library.util.GsonUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAddCheckSelfView;

public class AddCheckSelfPresenter extends BasePresenter<IAddCheckSelfView> {

    public AddCheckSelfPresenter(Activity mActivity) {
        super(mActivity);
    }

    public AddCheckSelfPresenter(IAddCheckSelfView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void getStaffList(){
        addSubscribe(
                Http.PersonService.getPersonList()
                        .subscribe(getSubscriber(keyValuePairs -> mView.onGetStaffListSuccess(keyValuePairs)))
        );
    }

    public void getCheckTable(String taskId){
        addSubscribe(
                Http.RiskService.getCheckTable(taskId)
                        .subscribe(getSubscriber(getCheckTableBody -> mView.getCheckTableSuccess(getCheckTableBody)))
        );
    }

    public void saveToLocal(PostCheckSelfBody body,GetCheckTableBody tableBody){
        // The key is user id plus "_SPLIT_" plus check id, so each user keeps one draft per check
        // and saving again overwrites it. restoreFromLocal must build the same key.
        String key = UserManager4.getUserInfo().getId()+"_SPLIT_"+body.getCheckId();
        // The table is embedded in the body so it comes back with the draft.
        body.setGetCheckTableBody(tableBody);
        SPHelp.setAppParam(key, GsonUtils.toJson(body));
        ToastUtil.showToast(R.string.save_local_success);
        mView.saveSuccess();
    }

    /**
     * Returns false when no draft is stored, or with a toast when reading or parsing throws. On
     * true, the view has received the body and then its table, in that order.
     */
    public boolean restoreFromLocal(String checkId){
        try {
            String json = (String) SPHelp.getAppParam(UserManager4.getUserInfo().getId()+"_SPLIT_" + checkId, "");
            if(TextUtils.isEmpty(json)) return false;
            PostCheckSelfBody body =
                    GsonUtils.fromJson(json, PostCheckSelfBody.class);
            mView.onRestoreSuccess(body);
            mView.getCheckTableSuccess(body.getGetCheckTableBody());
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            ToastUtil.showToast("本地恢复失败");
            return false;
        }
    }
}
