/*
 * Lists the rooms that can be bound to one switch endpoint and toggles a room's binding when it is
 * tapped. The extras from buildBundle supply the switch record, a device id and a name. init uses
 * them to set the title, build the AreaListAdapter and ask SwitchBindPresenter for the rooms,
 * which arrive in onGetAreaListSuccess. A tap asks for confirmation and then sends a bind or
 * unbind request. On success the list is fetched again and a SwitchGroupChangeEvent is posted so
 * other screens reload.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEnableRoomBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEquipmentDeviceBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.SwitchGroupChangeEvent;
import com.solrera.schoolfoodsafetysupervision.presenter.SwitchBindPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.AreaListAdapter;
import com.solrera.schoolfoodsafetysupervision.view.ISwitchBindView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchBindActivity extends BaseTitleBarActivity<SwitchBindPresenter> implements ISwitchBindView {

    public static final int RESULT_SWITCH_CHANGE = 0x3124;

    private TextView tvTitle;

    private RecyclerView rvAreaList;
    private AreaListAdapter mAreaListAdapter;
    private GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean mSwitchInfo;
    private String deviceId;
    private String name;

    public static Bundle buildBundle(String name, GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean data, String deviceId) {
        Bundle bundle = new Bundle();
        // name is stored with putSerializable but read back with getStringExtra, which works
        // because the stored object is still a String.
        bundle.putSerializable("name", name);
        bundle.putSerializable("switchInfo", data);
        // deviceId is the value sent with every bind change, not the tapped room's id.
        bundle.putString("deviceId", deviceId);
        return bundle;
    }

    @Override
    public void getExtra() {
        // init dereferences mSwitchInfo straight away, so the caller must supply "switchInfo".
        mSwitchInfo = (GetEquipmentDeviceBody.DisinfectionDeviceAndRoomNameVoListBean) getIntent().getSerializableExtra("switchInfo");
        deviceId = getIntent().getStringExtra("deviceId");
        name = getIntent().getStringExtra("name");
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // Only the view is saved here, and its text is set in init once the extras are read. This
        // needs initTitleBar to run before init.
        tvTitle = (TextView) titleBar.center;
    }

    @Override
    public SwitchBindPresenter getPresenter() {
        return new SwitchBindPresenter(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void init() {
        // For example, endpoint 2 gives the title "开关2绑定".
        tvTitle.setText("开关" + mSwitchInfo.getEndpoint() + "绑定");

        rvAreaList = findView(R.id.rvAreaList);
        rvAreaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAreaListAdapter = new AreaListAdapter(this, mSwitchInfo.getEndpoint(), name);
        rvAreaList.setAdapter(mAreaListAdapter);

        // The switch's own id selects which rooms come back, and they are delivered to
        // onGetAreaListSuccess.
        mPresenter.getUvSwicths(mSwitchInfo.getId());

    }

    @Override
    protected void setListener() {
        mAreaListAdapter.setOnClickListener(view -> {
            // The cast relies on each row's tag holding that row's GetEnableRoomBody.
            GetEnableRoomBody room = (GetEnableRoomBody) view.getTag();
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(TextUtils.isEmpty(room.getDeviceId()) ? "是否关联此灯？" : "是否取消关联此灯？")
                    .setPositiveButton("是", (dialog, which) -> {
                        dialog.dismiss();
                        // The same emptiness test gives the first argument: a room whose deviceId
                        // is "" sends true (bind), and any other value sends false (unbind).
                        mPresenter.modifySwitchBind(TextUtils.isEmpty(room.getDeviceId()), deviceId, room.getId());
                    })
                    .setNegativeButton("否", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        });
    }

    @Override
    public void onChangeBindSuccess() {
        // The list is fetched again rather than the row being edited locally, so it shows the
        // server's state after the change.
        mPresenter.getUvSwicths(mSwitchInfo.getId());
        EventBus.getDefault().post(new SwitchGroupChangeEvent());
    }

    @Override
    public void onGetAreaListSuccess(List<GetEnableRoomBody> data) {
        mAreaListAdapter.setItems(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_bind;
    }

}
