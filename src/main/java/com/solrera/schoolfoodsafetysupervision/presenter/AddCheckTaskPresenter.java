/*
 * Builds check-task requests from a chosen template, a time type, an issue date and a unit tree,
 * and sends them either as a new task or as an edit of an existing one. getUnitMiniUnitTree
 * fetches the tree and hands it to the view. submit and modify validate the input the same way and
 * use the recursive walk in getSelectedFromList to flatten the tree into a list of unit ids. On
 * success both post a RefreshCheckTaskEvent on the default EventBus, show a toast and call the
 * view's onSubmitSuccess.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckTaskAddBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTemplateListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckTaskBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.OnSubscribeSuccess;
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckTaskEvent;
import com.solrera.schoolfoodsafetysupervision.enums.CheckTimeEnum;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAddCheckTaskView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCheckTaskPresenter extends BasePresenter<IAddCheckTaskView> {
    public AddCheckTaskPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Requests the unit tree and passes the whole response body, unchanged, to the view's
     * getUnitMiniUnitTree callback.
     */
    public void getUnitMiniUnitTree() {
        addSubscribe(Http.getService().getUnitMiniUnitTree()
                .compose(Http.<GetUnitTreeBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetUnitTreeBody>() {
                    @Override
                    public void onSuccess(GetUnitTreeBody result) {
                        mView.getUnitMiniUnitTree(result);
                    }
                })));
    }

    /**
     * A missing template is reported before any unit check. Each failed check shows its toast and
     * returns without sending anything.
     */
    public void submit(GetTemplateListBody template, CheckTimeEnum checkTimeEnum, String issueDate,
                       List<GetUnitTreeBody> unitList) {
        if (template == null) {
            ToastUtil.showToast(R.string.choose_template);
            return;
        }
        List<String> unitIds = new ArrayList<>();

        unitIds.addAll(getSelectedFromList(unitList));

        if (unitIds.isEmpty()) {
            ToastUtil.showToast(R.string.choose_unit);
            return;
        }

        PostCheckTaskAddBean bean = new PostCheckTaskAddBean();
        bean.setIssueDate(issueDate);
        // The issuing unit is read from the logged-in user's affiliated unit when the task is
        // submitted, not from any of the arguments.
        bean.setIssueUnitId(UserManager4.getUserInfo().getAffiliatedUnit().getId());
        bean.setIssueUnitName(UserManager4.getUserInfo().getAffiliatedUnit().getName());
        bean.setTemplateId(template.getId());
        bean.setTemplateName(template.getName());
        // The request carries the enum's idKey value rather than the enum itself.
        bean.setType(checkTimeEnum.idKey);
        bean.setUnitIdList(unitIds);

        Http.getService().postCheckTaskAdd(bean)
                .compose(Http.<Boolean>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The refresh event is posted before the toast and the view callback, so
                        // its subscribers are notified first.
                        EventBus.getDefault().post(new RefreshCheckTaskEvent());
                        ToastUtil.showToast(R.string.add_success);
                        mView.onSubmitSuccess();
                    }
                }));
    }

    /**
     * Walks the tree depth-first and adds a node's id before the ids of its descendants. A node
     * with value 2 is added and its children are searched. A node with value 1 is not added, but
     * its children are still searched. A node with any other value is skipped together with its
     * whole subtree. For example, a parent with 1 whose children have 2 and 0 gives only the first
     * child's id. A parent with 2 and a child with 2 gives both ids. Null children lists are
     * skipped, and an empty list gives an empty result.
     */
    private List<String> getSelectedFromList(List<GetUnitTreeBody> unitList) {
        List<String> unitIds = new ArrayList<>();
        for (GetUnitTreeBody bean : unitList) {
            if (bean.getIsSelected() == 2){
                unitIds.add(bean.getId());
                LogUtil.d("===传单位："+bean.getName());
                if (bean.getChildren() != null){
                    unitIds.addAll(getSelectedFromList(bean.getChildren()));
                }
            }else if (bean.getIsSelected() == 1){
                if (bean.getChildren() != null){
                    unitIds.addAll(getSelectedFromList(bean.getChildren()));
                }
            }
        }
        return unitIds;
    }


    /**
     * Uses the same checks and the same id collection as submit. It keeps the existing task's
     * issuing unit id and name instead of taking the current user's.
     */
    public void modify(PostCheckTaskBody body, GetTemplateListBody template, CheckTimeEnum checkTimeEnum,
                       String issueDate, List<GetUnitTreeBody> unitList) {
        if (template == null) {
            ToastUtil.showToast(R.string.choose_template);
            return;
        }
        List<String> unitIds = new ArrayList<>();

        unitIds.addAll(getSelectedFromList(unitList));

        if (unitIds.isEmpty()) {
            ToastUtil.showToast(R.string.choose_unit);
            return;
        }

        PostCheckTaskAddBean postBean = new PostCheckTaskAddBean();
        postBean.setIssueDate(issueDate);
        postBean.setIssueUnitId(body.getIssueUnitId());
        postBean.setIssueUnitName(body.getIssueUnitName());
        postBean.setTemplateId(template.getId());
        postBean.setTemplateName(template.getName());
        postBean.setType(checkTimeEnum.idKey);
        postBean.setUnitIdList(unitIds);

        // The task id is passed separately from the payload to identify which task is edited.
        Http.getService().putCheckTaskAdd(body.getId(), postBean)
                .compose(Http.<Boolean>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        EventBus.getDefault().post(new RefreshCheckTaskEvent());
                        ToastUtil.showToast(R.string.add_success);
                        mView.onSubmitSuccess();
                    }
                }));
    }

}
