/*
 * Edits one existing ozone task. init fills the form from the task in the fragment arguments:
 * repeat days, run length in hours, responsible person, and time slots through
 * getDefaultWorkTimeList. The week picker and the person picker keep weekCodeList, selectedPerson
 * and the request bean in step with the user's choices. Submitting checks that at least one time
 * slot and a run length exist, then passes everything to the presenter. On success an
 * AirDisinfectSettingEvent is posted and the host activity closes.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostOzoneTaskBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.AirDisinfectSettingEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.enums.WeekEnum;
import com.solrera.schoolfoodsafetysupervision.presenter.OzoneDisinfectSettingPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.FlowItem;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IOzoneDisinfectSettingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OzoneSettingFragment extends BaseDisinfectsettingFragment<OzoneDisinfectSettingPresenter> implements IOzoneDisinfectSettingView {


    /**
     * The request bean gets a person id and name only after the user picks a person.
     */
    PostOzoneTaskBean bean;

    protected PostOzoneListBody postOzoneListBody;
    /**
     * The week codes sent on save; they are seeded from the task's repeat type and rebuilt each
     * time the week picker is confirmed.
     */
    List<String> weekCodeList = new ArrayList<>();

    /**
     * Uses the same key as the host activity's buildBundle; init reads the task back from it.
     */
    public static Bundle buildBundle(PostOzoneListBody postOzoneListBody) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("postOzoneListBody", postOzoneListBody);
        return bundle;
    }

    @Override
    public OzoneDisinfectSettingPresenter getPresenter() {
        return new OzoneDisinfectSettingPresenter(this, getActivity());
    }

    @Override
    protected void initWorkDatePickDialog(List<String> data, String defaultItem) {
        super.initWorkDatePickDialog(data, defaultItem);
        // Rebuilds from every picker item, not from the list passed in. For example, selecting
        // items A and B gives the text "A,B" and two week codes.
        multiItemPickerDialog.setOnPickerUpListener(list -> {
            StringBuffer sb = new StringBuffer();
            weekCodeList.clear();
            for (FlowItem fi : multiItemPickerDialog.getmAllFoodItems()) {
                if (fi.isSelect()) {
                    sb.append(fi.name + ",");
                    weekCodeList.add(WeekEnum.getCodeByName(fi.name));
                }
            }
            String sendText = "";
            // The trailing comma is cut off; with nothing selected the label becomes empty and
            // weekCodeList stays empty.
            if (!TextUtils.isEmpty(sb.toString())) {
                sendText = sb.substring(0, sb.length() - 1);
            }
            iivWorkDate.setText(sendText);
        });
    }

    @Override
    public void init() {
        super.init();
        bean = new PostOzoneTaskBean();
        // The arguments must hold a task here, because every later step reads it.
        postOzoneListBody = (PostOzoneListBody) getArguments().getSerializable("postOzoneListBody");
        iiv_time = (ItemInputViewWithUnit) findView(R.id.iiv_time);
        iiv_time.setUnitText("小时");
        // Converts the stored repeat type into the label text and the preselected item for the
        // week picker.
        String timeMode = WeekEnum.parseCodetoStr(postOzoneListBody.getRepeatType());
        //填充重复周期的数据
        weekCodeList.clear();
        // Seeding the codes means a picker the user never touches still saves the task's existing
        // days.
        weekCodeList.addAll(WeekEnum.getWeekListByType(postOzoneListBody.getRepeatType()));

        iivWorkDate.setText(timeMode);
        try {
            if (!TextUtils.isEmpty(postOzoneListBody.getTimeOffset())) {
                iiv_time.setText(postOzoneListBody.getTimeOffset());
            } else {
                // A task with no stored offset starts at 2 hours.
                iiv_time.setText("2");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initWorkDatePickDialog(Arrays.asList(getResources().getStringArray(R.array.week_date)), timeMode);

        // Reads the name and id from the task at each call rather than copying them; the person
        // picker replaces this object once a person is chosen.
        selectedPerson = new IPickerInfo() {
            @Override
            public String getDisplayStr() {
                return postOzoneListBody.getPersonName();
            }

            @Override
            public String getUniqueId() {
                return postOzoneListBody.getPersonId();
            }
        };

        iivWorkPerson.setText(selectedPerson.getDisplayStr());
        // The person picker dialog is built once the list arrives in onGetPersonListSuccess.
        mPresenter.getPersonList();
        initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        ClickView(findView(R.id.tvSubmit))
                .subscribe(v -> {
                    // Saving is refused first when there are no time slots, then when the run
                    // length is empty, with a message for each case.
                    if (workTimeList == null || workTimeList.isEmpty()) {
                        ToastUtil.showToast(R.string.msg_add_time_list);
                        return;
                    }

                    if (TextUtils.isEmpty(iiv_time.getInputText())) {
                        ToastUtil.showToast(R.string.msg_set_time_offset);
                        return;
                    }
                    // Both selectedPerson and bean are passed; bean holds a person only if one was
                    // picked in this session.
                    mPresenter.saveTask(iiv_time.getInputText(),
                            selectedPerson,
                            bean,
                            weekCodeList,
                            workTimeList,
                            postOzoneListBody.getId()
                    );
                });
    }

    @Override
    protected List<TimeConfig> getDefaultWorkTimeList() {
        List<TimeConfig> timeList = new ArrayList<>();
        // A task with no time groups yields an empty list.
        if (postOzoneListBody.getStorageOzoneTaskGroups() != null) {
            // Each stored group becomes one start and end TimeConfig entry.
            for (PostOzoneListBody.StorageOzoneTaskGroupsBean tgb : postOzoneListBody.getStorageOzoneTaskGroups()) {
                timeList.add(new TimeConfig(tgb.getStartTime(), tgb.getEndTime()));
            }
        }
        return timeList;
    }

    @Override
    public void onSettingSuccess() {
        // OzoneFragment reloads both of its lists when it receives this event.
        EventBus.getDefault().post(new AirDisinfectSettingEvent());
        ToastUtil.showToast("配置成功");
        getActivity().finish();

    }

    @Override
    public void onGetPersonListSuccess(List<PostPersonBody> data) {
        // The dialog opens with the task's current person preselected by id.
        singleDataPickerDialog = new SingleDataPickerDialog.Builder<PostPersonBody>(getContext())
                .setDataSource(data)
                .setInitSelectId(selectedPerson.getUniqueId())
                .setListener(person -> {
                    selectedPerson = person;
                    iivWorkPerson.setText(person.getDisplayStr());
                    // The choice is also written to the task body and the request bean, so the
                    // label, selectedPerson and the saved data agree.
                    postOzoneListBody.setPersonId(person.getUniqueId());
                    bean.setPersonId(person.getUniqueId());
                    bean.setPersonName(person.getDisplayStr());
                })
                .build();
    }

}
