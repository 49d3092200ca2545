/*
 * Shows two lists on one screen, ozone disinfection tasks and air converter devices, and the
 * presenter fills each one through loadSuccess and loadSuccess2. Row switches and row clicks work
 * only for users with add authority. Each takes the row's data from the view tag and either asks
 * the presenter to toggle it or opens the matching settings screen. After a toggle succeeds, only
 * the affected list is reloaded, while an AirDisinfectSettingEvent reloads both. The EventBus
 * registration made in init is released in onDestroy.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.event.AirDisinfectSettingEvent;
import com.solrera.schoolfoodsafetysupervision.presenter.OzonePresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.AirDisinfectListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.OzoneListSettingAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.IOzoneDisinfectView;
import com.solrera.schoolfoodsafetysupervision.widget.MaxRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OzoneFragment extends BaseFuncFragment<OzonePresenter> implements IOzoneDisinfectView {
    private MaxRecyclerView rl_zone;
    private MaxRecyclerView rl_second;
    private OzoneListSettingAdapter ozoneListAdapter;
    private AirDisinfectListAdapter airDisinfectListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ozone;
    }

    @Override
    protected OzonePresenter getPresenter() {
        return new OzonePresenter(this, getActivity());
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so events arrive only while the fragment
        // exists.
        EventBus.getDefault().register(this);
        //臭氧
        rl_zone = findView(R.id.rl_zone);
        rl_zone.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off so the list moves with its parent instead of scrolling on
        // its own.
        rl_zone.setNestedScrollingEnabled(false);

        ozoneListAdapter = new OzoneListSettingAdapter(getContext());
        rl_zone.setAdapter(ozoneListAdapter);
        // The ozone task results arrive later in loadSuccess.
        mPresenter.loadContent();

        ozoneListAdapter.setOnSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AuthManager.getInstance().isAddAuth())
                    return;
                // The adapter stores each row's task on the clicked view as its tag; a click with
                // no tag is ignored.
                PostOzoneListBody bean = (PostOzoneListBody) view.getTag();
                if (bean == null)
                    return;

                // Passes the task id with its current status so the presenter can toggle it.
                mPresenter.switchTaskStatus(bean.getId(), bean.getTaskStatus());
            }
        });
        //配置计划
        ozoneListAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthManager.getInstance().isAddAuth()) {
                    PostOzoneListBody bean = (PostOzoneListBody) v.getTag();
                    // Opens the configuration screen with this row's task, which
                    // OzoneSettingFragment then edits.
                    LaunchUtil.launchActivity(getActivity(), OzoneDisinfectSettingActivity.class, OzoneDisinfectSettingActivity.buildBundle(bean));
                }
            }
        });

        //空气转换器
        rl_second = findView(R.id.rl_second);
        rl_second.setNestedScrollingEnabled(false);
        rl_second.setLayoutManager(new LinearLayoutManager(getContext()));
        airDisinfectListAdapter = new AirDisinfectListAdapter(getActivity());
        rl_second.setAdapter(airDisinfectListAdapter);
        // The device results arrive later in loadSuccess2.
        mPresenter.loadContent2();
        // 空气转换器开关
        airDisinfectListAdapter.setOnSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AuthManager.getInstance().isAddAuth()) {
                    PostDisinfectionDeviceLightBody bean = (PostDisinfectionDeviceLightBody) view.getTag();
                    // Sends the device id with its current on/off state.
                    mPresenter.DisTaskOnOff(bean.getId(), bean.isState());
                }
            }
        });
        //空气转换器配置
        airDisinfectListAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AuthManager.getInstance().isAddAuth()) {
                    PostDisinfectionDeviceLightBody bean = (PostDisinfectionDeviceLightBody) view.getTag();
                    LaunchUtil.launchActivity(getActivity(), AirDisinfectSettingActivity.class, AirDisinfectSettingActivity.buildBundle(bean));
                }
            }
        });
    }

    @Override
    public void setListener() {
    }


    @Override
    public void loadSuccess2(List<PostDisinfectionDeviceLightBody> contents) {
        airDisinfectListAdapter.setItems(contents);
    }

    @Override
    public void loadSuccess(List<PostOzoneListBody> contents) {
        ozoneListAdapter.setItems(contents);
    }

    @Override
    public void onOpenSuccess() {
        ToastUtil.showToast(R.string.open_success);
        // Only the ozone task list is reloaded, so its switch shows the new status.
        mPresenter.loadContent();

    }

    @Override
    public void onCloseSuccess() {
        ToastUtil.showToast(R.string.close_success);
        mPresenter.loadContent();

    }

    @Override
    public void onOpenOrCloseSuccess(String msg) {
        ToastUtil.showToast(msg);
        // Device toggles report the server's message and reload only the device list.
        mPresenter.loadContent2();

    }


    @Subscribe
    public void onDisinfectSetting(AirDisinfectSettingEvent event) {
        mPresenter.loadContent();
        mPresenter.loadContent2();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the bus from delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
