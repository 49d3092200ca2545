/*
 * Screen showing the list of morning check records, built by ListGroupPresenter4 from a manager,
 * an adapter and a loading page inside the layout's rlContent container. It listens on EventBus
 * for MorningCheckAddEvent, posted after a successful save on the add screen, and refreshes the
 * list when it arrives. The subscription opens in init and closes in onDestroy.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.healthy;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.event.MorningCheckAddEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.MorningCheckRecordManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.MorningCheckListAdapter;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MorningCheckRecordFragment extends BaseFuncFragment {

    private ListGroupPresenter4 presenter;
    private BaseGroupListManager4 manager;
    private MorningCheckListAdapter mMorningCheckListAdapter;
    private RecycleListViewImpl recycleListView;

    public static MorningCheckRecordFragment newInstance() {
        return new MorningCheckRecordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dishware_disinfect;
    }

    @Override
    public void init() {
        // Registration has to precede any save on the add screen for this list to refresh;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        recycleListView = new RecycleListViewImpl<>(true, true, false);

        // The container is cleared so that only the presenter's root view is shown.
        RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        rlContent.removeAllViews();

        LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mMorningCheckListAdapter = new MorningCheckListAdapter(getActivity());
        manager = new MorningCheckRecordManager();
        presenter = ListGroupPresenter4.create(getActivity(), recycleListView, manager, mMorningCheckListAdapter, loadingPage);

        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setListener() {
    }

    /**
     * Reloads the list after a new record has been saved elsewhere.
     */
    @Subscribe
    public void dataChangeEvent(MorningCheckAddEvent event) {
        presenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
