/*
 * Shows two lists on one screen, ozone storage tasks and gateways, and each is filled by its own
 * Http.DataService request when init runs. The gateway list is rebuilt after a gateway is saved in
 * GatewayEditActivity and after GatewayPresenter reports a delete. A rebuild makes a new adapter,
 * sends a new request and reattaches the listeners. Tapping a gateway opens
 * SwitchGroupListActivity for it, the row's delete control goes to the presenter, and the
 * title-bar add icon opens GatewayEditActivity.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrera.library.rx.CSubscriber;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMacBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.Event;
import com.solrera.schoolfoodsafetysupervision.presenter.GatewayPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.GatewayListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.OzoneListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.view.IGatewayView;
import com.solrera.schoolfoodsafetysupervision.widget.MaxRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GatewayActivity extends BaseTitleBarActivity<GatewayPresenter> implements IGatewayView{

    private MaxRecyclerView rl_getaway;
    private MaxRecyclerView rl_zone;
    private OzoneListAdapter ozoneListAdapter;
    private GatewayListAdapter mGatewayListAdapter;
    private ImageView ivRight;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("网关设备");
        // The title bar's right view is kept as an ImageView so setListener can subscribe to its
        // clicks, so initTitleBar has to run before setListener.
        ivRight = (ImageView) titleBar.right;
        ivRight.setImageResource(R.mipmap.ic_add);
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    public GatewayPresenter getPresenter() {
        return new GatewayPresenter(this);
    }

    @Override
    protected void init() {
        getOzoneView();
        getGetAwayView();
    }

    private void getOzoneView() {
        rl_zone = findView(R.id.rl_zone);
        rl_zone.setNestedScrollingEnabled(false);
        rl_zone.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request is sent, so onSuccess always has a list to
        // fill.
        ozoneListAdapter = new OzoneListAdapter(this);
        rl_zone.setAdapter(ozoneListAdapter);
        Http.DataService.postListStorageOzoneTaskByUnit()
                .subscribe(new CSubscriber<List<PostOzoneListBody>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onSuccess(List<PostOzoneListBody> data) {
                            // The ozone list is loaded only from init; gateway events and deletes
                            // do not reload it. onError does nothing, so a failed request leaves
                            // the list empty.
                            ozoneListAdapter.setItems(data);
                    }

                    @Override
                    public void onError(ErrorThrowable errorInfo) {

                    }
                });
    }

    private void getGetAwayView() {
        // Each call makes a new adapter, so rows from earlier calls are dropped and only the
        // latest response is shown.
        rl_getaway = findView(R.id.rl_getaway);
        rl_getaway.setNestedScrollingEnabled(false);
        rl_getaway.setLayoutManager(new LinearLayoutManager(this));
        mGatewayListAdapter = new GatewayListAdapter(this);
        rl_getaway.setAdapter(mGatewayListAdapter);
        Http.DataService.postMacListAll()
                .subscribe(new CSubscriber<List<PostMacBody>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onSuccess(List<PostMacBody> data) {
                        mGatewayListAdapter.setItems(data);
                    }

                    @Override
                    public void onError(ErrorThrowable errorInfo) {

                    }
                });
        // Listeners are set here, after the adapter is replaced, because the row click handlers
        // live on mGatewayListAdapter. Without this call a rebuilt list would not react to taps.
        setListener();
    }

    @Override
    protected void setListener() {
        ClickView(ivRight)
                .subscribe(x -> {
                    LaunchUtil.launchActivity(this, GatewayEditActivity.class);
                });

        mGatewayListAdapter.setOnClickListener(view -> {
            // The cast relies on each row view's tag holding that row's PostMacBody.
            LaunchUtil.launchActivity(this, SwitchGroupListActivity.class,
                    SwitchGroupListActivity.buildBundle((PostMacBody) view.getTag()));
        });

        mGatewayListAdapter.setOndeleteClickListener(view -> {
            // On a successful delete the presenter calls onDeleteSuccess, which reloads the list.
            mPresenter.deleteGateway((PostMacBody) view.getTag());
        });
    }

    /**
     * 修改添加网关返回事件
     */
    @Subscribe
    public void onGateWayModify(Event event){
        // GatewayEditActivity posts an Event with a null payload after saving. Any Event delivered
        // here reloads the gateway list, whatever it carries.
        getGetAwayView();
    }

    @Override
    public void onDeleteSuccess() {
        // Reloads from the server so the deleted gateway no longer appears.
        getGetAwayView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway;
    }
}
