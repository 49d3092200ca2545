/*
 * Lists the user's collected articles through the library's ListGroupPresenter. init creates a
 * RecycleListViewImpl, a MyCollectionListManager, a MyCollectionAdapter and a LoadingPage, and
 * hands all four to the presenter. It then places the presenter's root view into the rlContent
 * container after emptying it. Tapping a row opens that article's url in a web page.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.ListGroupPresenter;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.listview.manager.BaseGroupListManager;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.ArticleInfo;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.MyCollectionListManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.MyCollectionAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;

public class MyCollectionActivity extends BaseTitleBarActivity {

    private RecycleListViewImpl recycleListView;
    private BaseGroupListManager manager;
    private MyCollectionAdapter mMyCollectionAdapter;
    private ListGroupPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void init() {
        recycleListView = new RecycleListViewImpl(true, true, false);
        // The container id comes from the libhikvision resource package; everything the layout put
        // inside it is removed, so the presenter's root view ends up as its only child.
        RelativeLayout rlContent = (RelativeLayout) findView(com.solrera.libhikvision.R.id.rlContent);
        rlContent.removeAllViews();

        LoadingPage page = new LoadingPage(this, Scene.DEFAULT);

        mMyCollectionAdapter = new MyCollectionAdapter(this);
        // The handler reads the clicked view's tag as an ArticleInfo, so the adapter must set that
        // tag on each item view before clicks arrive.
        mMyCollectionAdapter.setOnItemClickListener(view -> LaunchUtil.launchDefaultWeb(this, ((ArticleInfo) view.getTag()).url, ""));

        manager = new MyCollectionListManager();
        // The presenter joins the list view, the data manager, the adapter and the loading page;
        // the root view it returns is added at full width and wrapped height.
        presenter = ListGroupPresenter.create
                (
                        this,
                        recycleListView,
                        manager,
                        mMyCollectionAdapter,
                        page
                );

        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("我的收藏");
    }
}
