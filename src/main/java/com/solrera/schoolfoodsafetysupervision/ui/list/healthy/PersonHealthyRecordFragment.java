/*
 * Lists health records in a refreshable list that ListGroupPresenter4 builds from a
 * PersonHealthyListManager, the adapter and a loading page, and places it in the layout's
 * rlContent container. Tapping an item opens PersonHealthyInfoActivity with the tapped record.
 * Setting a name through setName reloads the list, and so does any PersonHealthyChangeEvent posted
 * on the default EventBus between the registration in init and onDestroy.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.healthy;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.event.PersonHealthyChangeEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.PersonHealthyListManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.PersonHealthyListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonHealthyRecordFragment extends BaseFuncFragment {
    private RecycleListViewImpl recycleListView;
    private PersonHealthyListManager manager;
    private ListGroupPresenter4 presenter;
    private PersonHealthyListAdapter mPersonHealthyListAdapter;

    /**
     * Stores the name on the manager and then refreshes, so the reload uses it. The manager and
     * presenter are only created in init, so calling this before init throws a
     * NullPointerException.
     */
    public void setName(String name) {
        manager.setName(name);
        presenter.onRefresh();
    }

    public static PersonHealthyRecordFragment newInstance() {
        return new PersonHealthyRecordFragment();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        recycleListView = new RecycleListViewImpl(true, true, false);
        RelativeLayout rlContent = (RelativeLayout) findView(com.solrera.libhikvision.R.id.rlContent);
        // Existing children are cleared so that only the presenter's root view is shown.
        rlContent.removeAllViews();

        LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mPersonHealthyListAdapter = new PersonHealthyListAdapter(getActivity());
        // Each item view's tag must hold its PostPersonInfoBody, because it is cast on click. The
        // one-argument bundle leaves canEdit at its default of true in the opened activity.
        mPersonHealthyListAdapter.setOnItemClickListener(view -> LaunchUtil.launchActivity(getActivity(), PersonHealthyInfoActivity.class, PersonHealthyInfoActivity.buildBundle((PostPersonInfoBody) view.getTag())));
        manager = new PersonHealthyListManager();
        presenter = ListGroupPresenter4.create(getActivity(), recycleListView, manager, mPersonHealthyListAdapter, loadingPage);
        // The root view fills the width and wraps its content in height inside rlContent.
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Subscribe
    public void dataChangeEvent(PersonHealthyChangeEvent event) {
        // Any change event reloads the list from the manager, keeping whatever name filter was
        // last set.
        presenter.onRefresh();
    }

    @Override
    public int getLayoutId() {
        // Only this layout's rlContent container is used, and init looks it up.
        return R.layout.fragment_dishware_disinfect;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy undoes the registration made in init, so no further
        // events reach the destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
