/*
 * Shows the list of accompanied-meal records under the title set below, and is the entry point to
 * both the detail screen and the add screen. init builds a RecycleListViewImpl, an
 * AccDinnerAdapter, a DinnerRecordManager and a LoadingPage, and hands them to
 * ListGroupPresenter4, whose root view fills rlContent. Tapping a row opens
 * AccDinnerDetailActivity, and the title-bar add icon opens AddDinnerRecordActivity. Each
 * delivered MaterialChangeEvent, which AddDinnerRecordActivity posts after a save, makes the
 * presenter reload the list.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.dinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDineListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.MaterialChangeEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.DinnerRecordManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.AccDinnerAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import org.greenrobot.eventbus.Subscribe;

public class AccDinnerActivity extends BaseTitleBarActivity {
    private TextView tvTitle;
    private ImageView ivRight;
    private RecycleListViewImpl recycleListView;
    private ListGroupPresenter4 presenter;
    private BaseGroupListManager4 manager;
    private AccDinnerAdapter mAccDinnerAdapter;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("陪餐记录");
        tvTitle = (TextView) titleBar.center;
        ivRight = (ImageView) titleBar.right;
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_add);
        // The icon's final visibility follows AuthManager's addAuth flag: VISIBLE when set, GONE
        // otherwise.
        if (AuthManager.getInstance().addAuth) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected @LayoutRes
    int getLayoutId() {
        return R.layout.activity_food_manager;
    }

    @Override
    protected void init() {
        recycleListView = new RecycleListViewImpl(true, true, false);
        RelativeLayout rlContent = findView(R.id.rlContent);
        // Clearing rlContent first leaves the presenter's root view as its only child.
        rlContent.removeAllViews();
        LoadingPage loadingPage = new LoadingPage(this, Scene.DEFAULT);
        mAccDinnerAdapter = new AccDinnerAdapter(this);
        // The item view's tag must hold the row's PostDineListBody; any other tag type makes this
        // cast throw ClassCastException.
        mAccDinnerAdapter.setOnItemClickListener(v -> AccDinnerDetailActivity.launchActivity(AccDinnerActivity.this,
                (PostDineListBody) v.getTag()));
        manager = new DinnerRecordManager();
        // presenter must exist before any MaterialChangeEvent arrives, because dataChangeEvent
        // calls it without a null check.
        presenter = ListGroupPresenter4.create(this, recycleListView, manager,
                mAccDinnerAdapter, loadingPage);
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void setListener() {
        ClickView(ivRight).subscribe(o -> {
            // The add screen opens only when isVacationModeToast returns false.
            if (!CurrentSchoolUtils.isVacationModeToast()) {
                LaunchUtil.launchActivity(this, AddDinnerRecordActivity.class);
            }
        });

    }

    /**
     * Reloads the list through the presenter for each delivered MaterialChangeEvent, whatever the
     * event carries.
     */
    @Subscribe
    public void dataChangeEvent(MaterialChangeEvent event) {
        presenter.onRefresh();
    }

}
