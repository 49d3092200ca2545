/*
 * Shows a list of risk warnings scoped by a schoolId that arrives in the launching intent.
 * getExtra stores that id, and init hands it to a WarnHintManager that drives a
 * ListGroupPresenter4 list inside rlContent. The id must therefore be read before init builds the
 * manager. Tapping a warning records its unit as the current one and opens RiskWarningActivity for
 * that unit id. Callers supply the extra through buildBundle.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskWarningListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.manager.WarnHintManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.WarningHintAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.RiskWarningActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

public class WarningHintActivity extends BaseFuncActivity {

    private RecycleListViewImpl recycleListView;
    private BaseGroupListManager4 manager;
    private ListGroupPresenter4  presenter;
    private WarningHintAdapter   mWarningHintAdapter;
    private String schoolId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_hint;
    }

    @Override
    public void getExtra() {
        // The extra key must match the one written by buildBundle; when the extra is missing,
        // schoolId is null.
        schoolId = getIntent().getStringExtra("schoolId");
    }

    @Override
    protected void init() {
        recycleListView = new RecycleListViewImpl<>(false,true,false);
        RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        // Clears rlContent before adding the list root, so the presenter's view is the only child.
        rlContent.removeAllViews();
        LoadingPage mLoadingPage = new LoadingPage(this, Scene.DEFAULT);
        mWarningHintAdapter      = new WarningHintAdapter(this);
        manager = new WarnHintManager(schoolId);
        presenter = ListGroupPresenter4.create(this,recycleListView,manager,mWarningHintAdapter,mLoadingPage);
        rlContent.addView(presenter.getRootView(),new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.ivBack)).subscribe(o->{
           finish();
        });
        mWarningHintAdapter.setOnItemClickListener(itemView -> {
            // The row tag is cast to PostRiskWarningListBody; its unit supplies both the stored
            // current unit and the id passed to RiskWarningActivity.
            PostRiskWarningListBody body = (PostRiskWarningListBody)itemView.getTag();
            UserManager4.setUnitId(body.getUnit().getId(),body.getUnit().getName());
            LaunchUtil.launchActivity(this,
                    RiskWarningActivity.class,RiskWarningActivity.buildBundle(body.getUnit().getId()));
        });
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    /**
     * Writes the id under the "schoolId" key that getExtra reads back.
     */
    public static Bundle buildBundle(String schoolId){
        Bundle b = new Bundle();
        b.putString("schoolId",schoolId);
        return b;
    }
}
