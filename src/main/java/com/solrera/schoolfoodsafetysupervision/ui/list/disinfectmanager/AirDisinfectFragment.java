/*
 * Shows the list of air disinfection devices and refreshes it when a device is switched or its
 * plan is saved. init builds a ListGroupPresenter4 from a list view, an AirDisinfectManager, an
 * AirDisinfectListAdapter and a loading page, and puts its root view into rlContent. setListener
 * then wires the adapter's switch and item taps, so it depends on the adapter that init creates.
 * The fragment registers with EventBus in init and unregisters in onDestroy, and refreshes the
 * list on an AirDisinfectSettingEvent or after a switch succeeds.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.event.AirDisinfectSettingEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.AirDisinfectManager;
import com.solrera.schoolfoodsafetysupervision.presenter.AirDisinfectPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.AirDisinfectListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.IAirDisinfectView;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 空气消毒
 */
public class AirDisinfectFragment extends BaseFuncFragment<AirDisinfectPresenter> implements IAirDisinfectView {
	/**
	 * Created in init and used in setListener, so init has to run before setListener or the
	 * listener calls hit null.
	 */
	private AirDisinfectListAdapter airDisinfectListAdapter;
	/**
	 * The list presenter, separate from mPresenter, which handles the device calls; refreshes go
	 * through this one.
	 */
	private ListGroupPresenter4 presenter;
	private BaseGroupListManager4 manager;

	public static AirDisinfectFragment newInstance() {
		AirDisinfectFragment fragment = new AirDisinfectFragment();
		return fragment;
	}

	@Override
	protected AirDisinfectPresenter getPresenter() {
		return new AirDisinfectPresenter(this, getActivity());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_air_disinfect;
	}

	@Override
	public void init() {
		// Registration lasts until onDestroy unregisters it; without it onDisinfectSetting never
		// fires.
		EventBus.getDefault().register(this);
		RecycleListViewImpl<PostDisinfectionDeviceLightBody> listView = new RecycleListViewImpl<>(true, false, false);
		final RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
		// Clears rlContent first so that a repeated init replaces the list instead of stacking a
		// second copy.
		rlContent.removeAllViews();
		final LoadingPage onLoadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
		airDisinfectListAdapter = new AirDisinfectListAdapter(getActivity());
		manager = new AirDisinfectManager();
		presenter = ListGroupPresenter4.create(getActivity(), listView, manager, airDisinfectListAdapter, onLoadingPage);
		rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setListener() {
		// Switch taps do nothing without add authority; the row's view tag holds the item, and its
		// id and current state go to mPresenter.
		airDisinfectListAdapter.setOnSwitchClickListener(v -> {
			if (AuthManager.getInstance().isAddAuth()) {
				final PostDisinfectionDeviceLightBody item = (PostDisinfectionDeviceLightBody) v.getTag();
				mPresenter.DisTaskOnOff(item.getId(), item.isState());
			}
		});
		// Item taps also need add authority; the tapped item goes into the settings screen's
		// bundle through buildBundle.
		airDisinfectListAdapter.setOnItemClickListener(v -> {
			if (AuthManager.getInstance().isAddAuth()) {
				PostDisinfectionDeviceLightBody item = (PostDisinfectionDeviceLightBody) v.getTag();
				LaunchUtil.launchActivity(getActivity(), AirDisinfectSettingActivity.class, AirDisinfectSettingActivity.buildBundle(item));
			}
		});
	}

	/**
	 * AriDisnfectSettingFragment posts this event after a successful save, so the list reloads
	 * once the settings screen closes.
	 */
	@Subscribe
	public void onDisinfectSetting(AirDisinfectSettingEvent event) {
		presenter.onRefresh();
	}

	/**
	 * Shows the server message and reloads the list so the switch matches the new device state.
	 */
	@Override
	public void onOpenOrCloseSuccess(final String msg) {
		ToastUtil.showToast(msg);
		presenter.onRefresh();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
