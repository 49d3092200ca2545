/*
 * Edits or deletes one device record, passed in as "switchGroup" together with its gateway's
 * "macId". init copies the record's name and serial id into the two input fields. Submit sends the
 * record id, the macId, the original serial id and the edited name to SwitchGroupEditPresenter.
 * Delete asks for confirmation through SelectDialog before calling the presenter. Either success
 * posts a SwitchGroupChangeEvent, shows a toast and closes.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.kongzue.dialog.v2.SelectDialog;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEquipmentDeviceBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.SwitchGroupChangeEvent;
import com.solrera.schoolfoodsafetysupervision.presenter.SwitchGroupEditPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IGatewayEditView;

import org.greenrobot.eventbus.EventBus;

public class SwitchGroupEditActivity extends BaseTitleBarActivity<SwitchGroupEditPresenter> implements IGatewayEditView{

    private ItemInputView iivGroupName,iiv_id;
    private GetEquipmentDeviceBody mSwitchGroup;
    private TextView tvDelete,tvSubmit;
    private String mMacId;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("设备修改");
    }

    @Override
    public void getExtra() {
        // init reads mSwitchGroup at once, so the caller must supply "switchGroup".
        mSwitchGroup = (GetEquipmentDeviceBody) getIntent().getSerializableExtra("switchGroup");
        mMacId = getIntent().getStringExtra("macId");
    }

    public static Bundle buildBundle(GetEquipmentDeviceBody data, String macId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("switchGroup", data);
        bundle.putString("macId", macId);
        return bundle;
    }

    @Override
    public SwitchGroupEditPresenter getPresenter() {
        return new SwitchGroupEditPresenter(this);
    }

    @Override
    protected void init() {
        iiv_id = findView(R.id.iiv_id);
        iivGroupName = findView(R.id.iivGroupName);
        tvDelete = findView(R.id.tvDelete);
        tvSubmit = findView(R.id.tvSubmit);
        iivGroupName.setText(mSwitchGroup.getName());
        // The serial id is only shown here. Submit sends mSwitchGroup.getSerialId(), so editing
        // this field does not change what is sent.
        iiv_id.setText(mSwitchGroup.getSerialId());
    }

    @Override
    protected void setListener() {
        //提交
        ClickView(tvSubmit)
                .subscribe(x -> mPresenter.modifySwitchGroup(mSwitchGroup.getId(), mMacId, mSwitchGroup.getSerialId(), iivGroupName.getInputText()));

        ClickView(tvDelete)
                .subscribe(x -> {
                    showConfirmDialog();
                });
    }

    private void showConfirmDialog(){
        // The delete request is sent only from this listener, so nothing is deleted until the
        // dialog calls it.
        SelectDialog.show(this, getString(R.string.tishi), getString(R.string.msg_del_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.deleteSwitchGroup(mSwitchGroup.getId());
            }});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_group_edit;
    }

    @Override
    public void onSaveSuccess() {

        // The event makes the listing screens reload with the new name.
        EventBus.getDefault().post(new SwitchGroupChangeEvent());
        ToastUtil.showToast("修改成功");
        finish();
    }

    @Override
    public void onDeleteSuccess() {

        // The same event makes the listing screens drop the deleted device.
        EventBus.getDefault().post(new SwitchGroupChangeEvent());
        ToastUtil.showToast("删除成功");
        finish();
    }
}
