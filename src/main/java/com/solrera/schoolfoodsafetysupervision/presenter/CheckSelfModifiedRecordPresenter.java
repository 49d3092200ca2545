/*
 * Loads the admin unit tree for display and submits one suggestion against a set of self-check
 * records. getAdminUnitTree marks the single root as not closed and not clickable, then wraps it
 * in a list for the view. submitSuggestion collects the record ids into one request. On success it
 * posts two events on the default EventBus and shows a toast.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.library.rx.SimpleSubscribe;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSuggestionBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfModifiedBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckSelfRecordListEvent;
import com.solrera.schoolfoodsafetysupervision.bean.event.SubmitSuccessEvent;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfModifiedRecordView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CheckSelfModifiedRecordPresenter extends BasePresenter<ICheckSelfModifiedRecordView> {
    public CheckSelfModifiedRecordPresenter(ICheckSelfModifiedRecordView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    /**
     * The root's flags are changed before it reaches the view. Wrapping it in a one-element list
     * matches the view's list-based callback.
     */
    public void getAdminUnitTree(){
        addSubscribe(Http.BaseService.getAdminUnitTree()
                .subscribe(getSubscriber(result -> {
                    result.setClose(false);
                    result.setCanClick(false);
                    List<GetUnitTreeBody> list = new ArrayList<>();
                    list.add(result);
                    mView.onGetAdminUnitTree(list);
                })));
    }

    public void submitSuggestion(@Nullable List<PostCheckSelfModifiedBody> bodies, @NotNull String suggestion){
        PostSuggestionBean bean = new PostSuggestionBean();
        List<String> list = new ArrayList<>();
        // Adds one id per record in input order. Duplicate ids are kept.
        for (PostCheckSelfModifiedBody body : bodies) {
            list.add(body.getRecordId());
        }
        bean.setRecordIdList(list);
        bean.setSuggestion(suggestion);
        Http.getService().postCheckRecordSuggestion(bean)
                .compose(Http.<Boolean>applyApp())
                .subscribe(new SimpleSubscribe<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // SubmitSuccessEvent is posted before RefreshCheckSelfRecordListEvent, and
                        // both are posted before the toast.
                        EventBus.getDefault().post(new SubmitSuccessEvent());
                        EventBus.getDefault().post(new RefreshCheckSelfRecordListEvent());
                        ToastUtil.showToast("提交成功！");
                    }
                });
    }

}
