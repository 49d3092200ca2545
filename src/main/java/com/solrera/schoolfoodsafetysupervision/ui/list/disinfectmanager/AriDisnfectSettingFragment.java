/*
 * Edits one device's disinfection plan and submits it. init reads the device from the fragment
 * arguments and fills the duration, location, work days, person and time-slot fields. The work-day
 * and person pickers write their choices back into that device object. Submit sends the values
 * through AirDisinfectSettingPresenter.setWorkData, provided at least one time slot exists. On
 * success the fragment posts AirDisinfectSettingEvent, which makes AirDisinfectFragment refresh,
 * and then finishes the host activity.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.text.TextUtils;
import android.view.View;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.AirDisinfectSettingEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.AirDisinfectSettingPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.FlowItem;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAirDisinfectSettingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AriDisnfectSettingFragment extends BaseDisinfectsettingFragment<AirDisinfectSettingPresenter> implements IAirDisinfectSettingView {
    ItemInputView iivLocation;
    /**
     * Every picker listener and the submit step read and change this single object.
     */
    protected PostDisinfectionDeviceLightBody airDisinfectItem;

    @Override
    protected AirDisinfectSettingPresenter getPresenter() {
        return new AirDisinfectSettingPresenter(this, getActivity());
    }

    @Override
    protected void initWorkDatePickDialog(List<String> data, String selectedIds) {
        super.initWorkDatePickDialog(data, selectedIds);
        // Replaces the base listener so the week string is rebuilt from the selected items. For
        // example, if items A and C are selected, the buffer holds "A,C," and the last character
        // is cut off to give "A,C".
        multiItemPickerDialog.setOnPickerUpListener(file -> {
            // Cleared first so that picking nothing leaves an empty week rather than the old
            // value.
            airDisinfectItem.setWeek("");
            StringBuffer stringBuffer = new StringBuffer();
            for (FlowItem flowItem : multiItemPickerDialog.getmAllFoodItems()) {
                if (flowItem.isSelect()) {
                    stringBuffer.append(flowItem.name + ",");
                }
            }
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                airDisinfectItem.setWeek(stringBuffer.substring(0, stringBuffer.length() - 1));
            }
            iivWorkDate.setText(airDisinfectItem.getWeek());
        });
    }

    @Override
    public void init() {
        super.init();
        // The device comes from the activity's intent extras, which switchFragment copied into
        // this fragment's arguments under the same key.
        airDisinfectItem = (PostDisinfectionDeviceLightBody) getArguments().getSerializable("airDisinfectItem");
        iiv_time = findView(R.id.iiv_time);
        iivLocation = findView(R.id.iivLocation);
        iiv_time.setUnitText("小时");
        iivWorkDate.setText(airDisinfectItem.getWeek());
        iivLocation.setVisibility(View.VISIBLE);
        iivLocation.setText(airDisinfectItem.getName());
        // With no light configs the duration defaults to "1". Otherwise the first config's
        // timeOffset is parsed as a double, so "2" is shown as "2.0". If parsing fails, the stack
        // trace is printed and the field keeps its text.
        try {
            if (airDisinfectItem.getDisinfectionDeviceLightConfs() == null || airDisinfectItem.getDisinfectionDeviceLightConfs().isEmpty()) {
                iiv_time.setText("1");
            } else {
                Double aDouble = Double.parseDouble(airDisinfectItem.getDisinfectionDeviceLightConfs().get(0).getTimeOffset());
                iiv_time.setText(aDouble + "");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The saved week string is passed as the preselection, in the same comma-joined form that
        // the picker listener writes.
        initWorkDatePickDialog(Arrays.asList(getResources().getStringArray(R.array.week_date)), airDisinfectItem.getWeek());
        // Starts from the device's saved person, so submitting without choosing anyone keeps that
        // person; both methods read the device each time they are called.
        selectedPerson = new IPickerInfo() {
            @Override
            public String getDisplayStr() {
                return airDisinfectItem.getPersonName();
            }

            @Override
            public String getUniqueId() {
                return airDisinfectItem.getPersonId();
            }
        };
        iivWorkPerson.setText(selectedPerson.getDisplayStr());
        // The person picker is built only when the staff list arrives in onGetStaffListSuccess.
        mPresenter.getStaffList();
        initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        ClickView(findView(R.id.tvSubmit)).subscribe(o -> {
            // A plan with no time slots is rejected with a toast, and nothing is sent.
            if (workTimeList == null || workTimeList.isEmpty()) {
                ToastUtil.showToast(R.string.msg_add_time_list);
            } else
                mPresenter.setWorkData(iiv_time.getInputText(), airDisinfectItem.getId(), airDisinfectItem.getName(), selectedPerson, workTimeList, airDisinfectItem.getWeek());
        });
    }

    /**
     * Reads airDisinfectItem, so it must not run before init assigns it. A null config list gives
     * an empty list, and each config becomes one start and end slot, in order.
     */
    @Override
    protected List<TimeConfig> getDefaultWorkTimeList() {
        List<TimeConfig> timeConfigs = new ArrayList<>();
        if (airDisinfectItem.getDisinfectionDeviceLightConfs() == null) return timeConfigs;
        for (PostDisinfectionDeviceLightBody.DisinfectionDeviceLightConfsBean disinfectionDeviceLightConfsBean : airDisinfectItem.getDisinfectionDeviceLightConfs()) {
            timeConfigs.add(new TimeConfig(disinfectionDeviceLightConfsBean.getStartTime(), disinfectionDeviceLightConfsBean.getEndTime()));
        }
        return timeConfigs;
    }

    @Override
    public void onGetStaffListSuccess(List<PostPersonBody> postStaffBodies) {
        // The picker preselects the device's current person id. A pick updates selectedPerson, the
        // field text and the device's personId, but not the device's personName.
        singleDataPickerDialog = new SingleDataPickerDialog.Builder<PostPersonBody>(getContext())
                .setDataSource(postStaffBodies)
                .setInitSelectId(airDisinfectItem.getPersonId())
                .setListener(singlePickData -> {
                    selectedPerson = singlePickData;
                    iivWorkPerson.setText(singlePickData.getDisplayStr());
                    airDisinfectItem.setPersonId(singlePickData.getUniqueId());
                })
                .build();
    }

    @Override
    public void onSettingSuccess() {
        // Posted before finish so the device list in AirDisinfectFragment reloads with the saved
        // plan.
        EventBus.getDefault().post(new AirDisinfectSettingEvent());
        ToastUtil.showToast("配置成功");
        getActivity().finish();
    }
}
