/*
 * Shows the dishware disinfection list by handing a RecycleListViewImpl, a
 * DishwareDisinfectSituationManager, an adapter and a loading page to ListGroupPresenter, whose
 * root view fills rlContent. It registers with EventBus in init, and each DiswareDisinfectAddEvent
 * makes the presenter refresh. It unregisters in onDestroy.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.ListGroupPresenter;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.event.DiswareDisinfectAddEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.DishwareDisinfectSituationManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.DishwareDisinfectSituationListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DishwareDisinfectFragment extends BaseFuncFragment {

    private ListGroupPresenter presenter;
    private DishwareDisinfectSituationListAdapter mDishwareDisinfectSituationListAdapter;
    private DishwareDisinfectSituationManager manager;


    public static DishwareDisinfectFragment newInstance() {

        return new DishwareDisinfectFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dishware_disinfect;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);

        RecycleListViewImpl listView = new RecycleListViewImpl(true, true, false);
        RelativeLayout rlContent = (RelativeLayout) findView(R.id.rlContent);
        // Clears the layout's own children so the presenter's root view is the only content.
        rlContent.removeAllViews();
        LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mDishwareDisinfectSituationListAdapter = new DishwareDisinfectSituationListAdapter(getActivity(), 1);
        manager = new DishwareDisinfectSituationManager("0","","");
        presenter = ListGroupPresenter.create(getActivity(), listView, manager, mDishwareDisinfectSituationListAdapter, loadingPage);
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setListener() {

    }

    @Subscribe
    public void dataChangeEvent(DiswareDisinfectAddEvent o) {
        // Posted by the add screen after a successful save, so the list reloads with the new
        // record.
        presenter.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. Without it, EventBus would keep delivering to a
        // destroyed fragment and hold a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
