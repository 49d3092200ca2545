/*
 * Shows the supplier list inside the title-bar screen and routes to supplier details and to
 * supplier creation. init builds a RecycleListViewImpl, a loading page, an adapter and a
 * SupplierManager, then hands them to ListGroupPresenter4, whose root view replaces whatever
 * rlContent held. Tapping a row opens SupplierInfoActivity with that row's PostSupplierListBody.
 * The title-bar add icon opens SupplierAddActivity and is shown only when AuthManager grants
 * addAuth. A SupplierChangeEvent makes the presenter reload the list.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.supplier;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.SupplierChangeEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.SupplierManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.SupplierTraceListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import org.greenrobot.eventbus.Subscribe;

public class SupplierTraceActivity extends BaseTitleBarActivity {

    private RecycleListViewImpl recycleListView;
    private SupplierTraceListAdapter mSupplierTraceListAdapter;
    private ListGroupPresenter4 presenter;
    private BaseGroupListManager4 manager;
    private ImageView ivRight;

    @Override
    protected void init() {
        recycleListView = new RecycleListViewImpl(true, true, false);
        RelativeLayout rlContent = (RelativeLayout) findView(com.solrera.libhikvision.R.id.rlContent);
        // Cleared first so that the presenter's root view becomes the container's only child.
        rlContent.removeAllViews();

        LoadingPage loadingPage = new LoadingPage(this, Scene.DEFAULT);
        mSupplierTraceListAdapter = new SupplierTraceListAdapter(this);
        // The cast relies on the adapter storing each row's PostSupplierListBody as the clicked
        // view's tag.
        mSupplierTraceListAdapter.setOnItemClickListener(view -> LaunchUtil.launchActivity(SupplierTraceActivity.this, SupplierInfoActivity.class, SupplierInfoActivity.buildBundle((PostSupplierListBody) view.getTag())));
        manager = new SupplierManager();
        presenter = ListGroupPresenter4.create(this, recycleListView, manager, mSupplierTraceListAdapter, loadingPage);
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    protected void setListener() {
        // ivRight is assigned in initTitleBar, so the title bar must be set up before setListener
        // runs, or ivRight is still null here.
        ClickView(ivRight).subscribe(o -> LaunchUtil.launchActivity(SupplierTraceActivity.this, SupplierAddActivity.class));
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("供应商追溯");
        ivRight = (ImageView) titleBar.right;
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_add);
        // The final visibility follows the add permission and overrides the VISIBLE set a few
        // lines above.
        if (AuthManager.getInstance().addAuth) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void refreshData(SupplierChangeEvent supplierChangeEvent) {
        presenter.onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier_trace;
    }
}
