/*
 * Registers a new gateway from a name and an id, where the id can be typed or filled in from a QR
 * scan. The scan button starts MipcaActivityCapture for a result, and onActivityResult copies the
 * returned "result" string into the id field. Submit checks that both fields are filled and passes
 * them to GatewayEditPresenter. When the save succeeds it posts an Event, which makes
 * GatewayActivity reload its gateway list, and then closes.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.Event;
import com.solrera.schoolfoodsafetysupervision.presenter.GatewayEditPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MipcaActivityCapture;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IGatewayEditView;

import org.greenrobot.eventbus.EventBus;

public class GatewayEditActivity extends BaseTitleBarActivity<GatewayEditPresenter> implements IGatewayEditView{

    private ItemInputView iivGateName,iivGatewayId;
    private TextView tvSubmit;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("网关设备注册");
    }

    @Override
    public GatewayEditPresenter getPresenter() {
        return new GatewayEditPresenter(this);
    }

    @Override
    protected void init() {
        iivGateName = findView(R.id.iivGateName);
        iivGatewayId = findView(R.id.iivGatewayId);
        tvSubmit = findView(R.id.tvSubmit);
    }

    @Override
    protected void setListener() {
        //二维码点击
        iivGatewayId.setOnImageClickListener(v -> LaunchUtil.launchActivity(this, MipcaActivityCapture.class, null, MipcaActivityCapture.SCANNING_REQUEST_CODE));
        //提交
        ClickView(tvSubmit)
                .subscribe(x -> {
                    // Only exactly empty text is rejected, so whitespace passes. The name is
                    // checked first, so if both fields are empty only the name toast appears.
                    if(iivGateName.getInputText().equals(""))
                    {
                        ToastUtil.showToast("请输入网关名称");
                        return;
                    }
                    if("".equals(iivGatewayId.getInputText())){
                        ToastUtil.showToast("请先输入网关id");
                        return;
                    }
                    // The arguments go in the order name, then id.
                    mPresenter.addGateway(iivGateName.getInputText(),iivGatewayId.getInputText());
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SCANNING_REQUEST_CODE is the request code used to launch MipcaActivityCapture in setListener. Cancelled
        // scans and other codes are ignored.
        if (requestCode == MipcaActivityCapture.SCANNING_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // If the result Intent is null, the exception is caught below and the field keeps
                // its text.
                String result = data.getStringExtra("result");
                // An empty or missing scan result leaves whatever the user already typed.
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
        // The post comes before finish, so GatewayActivity's onGateWayModify receives it and
        // reloads while this screen closes.
        EventBus.getDefault().post(new Event(null));
        finish();
    }

    @Override
    public void onDeleteSuccess() {

    }
}
