/*
 * Shows the self-inspection tasks in a paged list built by ListGroupPresenter4 over a
 * CheckTaskManager and CheckTaskListAdapter. The title bar's add button appears only when
 * AuthManager grants add permission, and it opens an empty AddCheckTaskActivity. A
 * RefreshCheckTaskEvent delivered to onRefresh reloads the list.
 */
package com.solrera.schoolfoodsafetysupervision.ui.mapunit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckTaskEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.CheckTaskManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CheckTaskListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import org.greenrobot.eventbus.Subscribe;

/**
 * 自查任务列表
 */

public class CheckTaskListActivity extends BaseTitleBarActivity {
    private TextView tvTitle;
    private ImageView ivRight;


    CheckTaskListAdapter adapter;

    private ListGroupPresenter4 presenter;
    private RecycleListViewImpl recycleListView;

    /**
     * Relies on presenter, which is created in init.
     */
    @Subscribe
    public void onRefresh(RefreshCheckTaskEvent event) {
        presenter.onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_task;
    }
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(R.string.activity_check_task);
        // The bar's center and right views are cast to TextView and ImageView; the right one
        // serves as the add button.
        tvTitle = (TextView) titleBar.center;
        ivRight = (ImageView) titleBar.right;
        // The click listener is set either way, but a GONE button cannot be tapped, so only users
        // with add permission reach the form.
        if (AuthManager.getInstance().isAddAuth()) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        ivRight.setImageResource(R.mipmap.ic_add);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCheckTaskActivity.start();
            }
        });
    }

    @Override
    protected void init() {
        RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        recycleListView = new RecycleListViewImpl(true, true, true);
        // Emptying the container first makes the list root its only child.
        rlContent.removeAllViews();
        LoadingPage loadingPage = new LoadingPage(this, Scene.DEFAULT);
        adapter = new CheckTaskListAdapter(this);
        CheckTaskManager manager = new CheckTaskManager();

        presenter = ListGroupPresenter4.create(this, recycleListView, manager, adapter, loadingPage);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    protected void setListener() {

    }
}
