/*
 * Registers a light device under a gateway, reusing the gateway registration layout with its
 * fields relabelled as device name and QR code. The gateway record arrives in the "gatewayInfo"
 * extra made by buildBundle. Scanning works as in GatewayEditActivity: MipcaActivityCapture is
 * started for a result, and its "result" string fills the code field. Submit checks both fields,
 * then calls SwitchGroupAddPresenter with the gateway id, code and name. On success it posts a
 * SwitchGroupChangeEvent and closes.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMacBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.SwitchGroupChangeEvent;
import com.solrera.schoolfoodsafetysupervision.presenter.SwitchGroupAddPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MipcaActivityCapture;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IGatewayEditView;

import org.greenrobot.eventbus.EventBus;

public class SwitchGroupAddActivity extends BaseTitleBarActivity<SwitchGroupAddPresenter> implements IGatewayEditView{

    private ItemInputView iivGateName,iivGatewayId;
    private TextView tvSubmit;
    /**
     * This is set only in getExtra and is first dereferenced on submit, so a launch without
     * "gatewayInfo" fails on submit, not when the screen opens.
     */
    private PostMacBody mGatewayInfo;

    public static Bundle buildBundle(PostMacBody data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gatewayInfo", data);
        return bundle;
    }

    @Override
    public void getExtra() {
        mGatewayInfo = (PostMacBody) getIntent().getSerializableExtra("gatewayInfo");
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("灯设备注册");
    }

    @Override
    public SwitchGroupAddPresenter getPresenter() {
        return new SwitchGroupAddPresenter(this);
    }

    @Override
    protected void init() {
        iivGateName = findView(R.id.iivGateName);
        // The layout is shared with GatewayEditActivity, so the hint and both titles are
        // overwritten here. Without this the fields would keep the gateway labels.
        iivGateName.setHintText("请输入设备名称");
        iivGatewayId = findView(R.id.iivGatewayId);
        iivGateName.setTitle("设备名称");
        iivGatewayId.setTitle("二维码");
        tvSubmit = findView(R.id.tvSubmit);
    }

    @Override
    protected void setListener() {
        //二维码点击
        iivGatewayId.setOnImageClickListener(v -> LaunchUtil.launchActivity(this, MipcaActivityCapture.class, null, MipcaActivityCapture.SCANNING_REQUEST_CODE));
        //提交
        ClickView(tvSubmit)
                .subscribe(x -> {
                    // The name is checked first, and only exactly empty text is rejected.
                    if(iivGateName.getInputText().equals(""))
                    {
                        ToastUtil.showToast("请先输入设备名称");
                        return;
                    }
                    if("".equals(iivGatewayId.getInputText())){
                        ToastUtil.showToast("请先输入灯设备id");
                        return;
                    }
                    // The gateway id becomes a String by concatenation, so id 15 becomes "15". The
                    // arguments are ordered gateway id, scanned code, name, which differs from the
                    // order of the fields on screen.
                    mPresenter.addSwitchGroup(mGatewayInfo.getId() + "", iivGatewayId.getInputText(),iivGateName.getInputText());
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SCANNING_REQUEST_CODE matches the scan launch in setListener. Cancelled scans and other codes are ignored.
        if (requestCode == MipcaActivityCapture.SCANNING_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // If the result Intent is null, the exception is caught below and the field keeps
                // its text.
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    iivGatewayId.setText(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_gateway;

    }

    @Override
    public void onSaveSuccess() {
        // The event tells the listing screens to reload, and it is posted before the activity
        // finishes.
        EventBus.getDefault().post(new SwitchGroupChangeEvent());
        finish();
    }

    @Override
    public void onDeleteSuccess() {

    }
}
