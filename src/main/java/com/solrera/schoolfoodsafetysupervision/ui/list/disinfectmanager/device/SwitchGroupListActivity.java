/*
 * Lists the light devices under one gateway and starts the add, edit and switch-binding screens.
 * The gateway comes in through buildBundle; its name and online state fill the header, and its id
 * keys both the list manager and the edit screen. The list view, loading page, adapter and manager
 * are joined by a ListGroupPresenter4 placed in the content area. The adapter's edit and switch
 * clicks read the bean stored in the clicked view's tag, and a SwitchGroupChangeEvent makes the
 * presenter refresh.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEquipmentDeviceBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMacBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.SwitchGroupChangeEvent;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.SwitchGroupListManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.SwitchGroupListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import org.greenrobot.eventbus.Subscribe;

/**
 * The light devices of one gateway with their switches. "+" registers a device, a device's edit
 * action renames or deletes it, and a switch row opens its room binding. The list reloads on
 * SwitchGroupChangeEvent.
 */
public class SwitchGroupListActivity extends BaseTitleBarActivity {

    private PostMacBody mGateway;
    private ImageView ivRight;
    private SwitchGroupListAdapter mAdapter;
    private ListGroupPresenter4 presenter;

    /**
     * The gateway travels as a Serializable under "gatewayInfo", which getExtra reads back.
     * Starting this screen without it leaves mGateway null, and init then fails on it.
     */
    public static Bundle buildBundle(PostMacBody gateway) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gatewayInfo", gateway);
        return bundle;
    }

    @Override
    public void getExtra() {
        mGateway = (PostMacBody) getIntent().getSerializableExtra("gatewayInfo");
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("灯设备");
        // ivRight is kept for setListener, so the title bar has to be set up before the listeners
        // are attached.
        ivRight = (ImageView) titleBar.right;
        ivRight.setImageResource(R.mipmap.ic_add);
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_group_list;
    }

    @Override
    protected void init() {
        TextView tvGatewayName = findView(R.id.tvGatewayName);
        TextView tvDeviceMac = findView(R.id.tvDeviceMac);
        tvGatewayName.setText("网关：" + mGateway.getMacName());
        // The MAC line ends with an offline or online marker taken from isOffline.
        tvDeviceMac.setText("MAC：" + mGateway.getMac() + (mGateway.isOffline() ? "（离线）" : "（在线）"));

        // Whatever the layout put in the content area is cleared before the presenter's root view
        // is added, so only the list shows there.
        RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        rlContent.removeAllViews();
        // the device list is not paged, so load-more is off
        RecycleListViewImpl recycleListView = new RecycleListViewImpl(true, false, true);
        LoadingPage loadingPage = new LoadingPage(this, Scene.DEFAULT);
        mAdapter = new SwitchGroupListAdapter(this);
        // devices are registered with the gateway id as their macId, and listed by it
        SwitchGroupListManager manager = new SwitchGroupListManager(mGateway.getId());
        presenter = ListGroupPresenter4.create(this, recycleListView, manager, mAdapter, loadingPage);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    protected void setListener() {
        // "+" opens the add screen for the same gateway.
        ClickView(ivRight).subscribe(o -> LaunchUtil.launchActivity(this, SwitchGroupAddActivity.class,
                SwitchGroupAddActivity.buildBundle(mGateway)));
        // The edit action's view carries the device bean in its tag, and the edit screen also gets
        // the gateway id.
        mAdapter.setOnEditClickListener(v -> LaunchUtil.launchActivity(this, SwitchGroupEditActivity.class,
                SwitchGroupEditActivity.buildBundle((GetEquipmentDeviceBody) v.getTag(), mGateway.getId())));
        // A switch row's view carries its switch bean in its tag; the bind screen gets the device
        // name, that bean and the bean's id.
        mAdapter.setOnSwitchClickListener((deviceName, v) -> {
            GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean switchInfo =
                    (GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean) v.getTag();
            LaunchUtil.launchActivity(this, SwitchBindActivity.class,
                    SwitchBindActivity.buildBundle(deviceName, switchInfo, switchInfo.getId()));
        });
    }

    @Subscribe
    public void onSwitchGroupChange(SwitchGroupChangeEvent event) {
        // presenter is only set in init, so an event handled before that is ignored.
        if (presenter != null) {
            presenter.onRefresh();
        }
    }
}
