/*
 * Shows a list of disinfection count records in rlContent, using ListGroupPresenter4 with an
 * AirDisinfectMixManager and an AirDisinfectMixListAdapter. It also uses a page-level
 * AirDisinfectSituationPresenter, but setListener and getChartDataSuccess are empty. Nothing the
 * presenter returns reaches the screen; only the list presenter fills it.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCountDisinfectionBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.AirDisinfectMixManager;
import com.solrera.schoolfoodsafetysupervision.presenter.AirDisinfectSituationPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.AirDisinfectMixListAdapter;
import com.solrera.schoolfoodsafetysupervision.view.IAirDisinfectSituationView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

/**
 * @desc &ensp;&ensp;空气消毒 列表
 */
public class AirdisinfectListFragment extends BaseFuncFragment<AirDisinfectSituationPresenter> implements IAirDisinfectSituationView {
    /**
     * Built once in init; the list presenter draws its data from it.
     */
    private AirDisinfectMixManager manager;
    private ListGroupPresenter4 presenter;
    private AirDisinfectMixListAdapter mAirDinsinfectSituationListAdapter;
    private RecycleListViewImpl<PostCountDisinfectionBody> recycleListView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_airdisinfect_list;
    }

    @Override
    public void init() {
        // Its flags differ from the device list in AirDisinfectFragment, which passes true, false,
        // false.
        recycleListView = new RecycleListViewImpl<>(false, true, false);
        final RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        // Empties rlContent first so the list presenter's root is its only child, even if init
        // runs again.
        rlContent.removeAllViews();
        final LoadingPage onLoadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mAirDinsinfectSituationListAdapter = new AirDisinfectMixListAdapter(getActivity());
        // All three constructor arguments are empty strings, so this fragment gives the manager no
        // values of its own.
        manager = new AirDisinfectMixManager("", "", "");
        presenter = ListGroupPresenter4.create(getActivity(), recycleListView, manager,
                mAirDinsinfectSituationListAdapter, onLoadingPage);
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setListener() {

    }

    /**
     * The chart result is accepted and then discarded.
     */
    @Override
    public void getChartDataSuccess(PostCountDisinfectionBody body) {

    }
}
