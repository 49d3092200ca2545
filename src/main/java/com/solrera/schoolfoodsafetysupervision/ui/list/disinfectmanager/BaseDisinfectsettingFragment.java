/*
 * Abstract base for the disinfection-setting screens. It keeps a work-date multi-picker, a person
 * picker and a list of start/end time slots shown in a RecyclerView. init binds the views and
 * builds a time picker, and setListener wires the clicks. Each picked time becomes a one-hour
 * TimeConfig appended to the list. initData must have run before the picker reports a time,
 * because that callback uses the list and adapter that initData creates. Subclasses supply the
 * default slots and create the pickers that the clicks open.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.MultiItemPickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.WorkTimeAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDisinfectsettingFragment<T extends BasePresenter> extends BaseFuncFragment<T> {


    protected ItemInputView iivWorkDate, iivWorkPerson;

    protected SingleDataPickerDialog<PostPersonBody> singleDataPickerDialog;
    protected MultiItemPickerDialog multiItemPickerDialog;
    protected DatePickerDialog datePickerDialog;

    protected List<TimeConfig> workTimeList;
    protected RecyclerView rvWorkTime;
    protected WorkTimeAdapter workTimeAdapter;
    protected ItemInputViewWithUnit iiv_time;
    protected ImageView ivRight;

    IPickerInfo selectedPerson;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_disinfectsetting;
    }

    @Override
    public void init() {
        iivWorkDate = findView(R.id.iivWorkDate);
        iivWorkPerson = findView(R.id.iivWorkPerson);
        rvWorkTime = findView(R.id.rvWorkTime);


        datePickerDialog = new DatePickerDialog.Builder(getContext())
                .setTitle(getString(R.string.title_add_airdiinfect))
                .setShowType(2)
                .build();

    }

    @Override
    public void setListener() {

        // Clicks do nothing until a subclass has assigned the matching dialog, for example through
        // initWorkDatePickDialog.
        iivWorkDate.setOnTextClickListener(view -> {
            if (multiItemPickerDialog != null) multiItemPickerDialog.show();
        });
        iivWorkPerson.setOnTextClickListener(view -> {
            if (singleDataPickerDialog != null) singleDataPickerDialog.show();
        });
        datePickerDialog.setListener(time -> {
            workTimeList.add(new TimeConfig(time));
            // The new slot is always appended, so its position is size minus one: a list of 3
            // grows to 4 and position 3 is inserted, and only that row gets bound.
            workTimeAdapter.notifyItemInserted(workTimeList.size() - 1);
        });

        // The add-slot icon belongs to the host activity. Under any other host activity, no click
        // is attached and the time picker cannot be opened from here.
        if (getActivity() instanceof OzoneDisinfectSettingActivity) {
            ClickView(((OzoneDisinfectSettingActivity) getActivity()).getIvRight()).subscribe(o -> datePickerDialog.show());
        } else if (getActivity() instanceof AirDisinfectSettingActivity) {
            ClickView(((AirDisinfectSettingActivity) getActivity()).getIvRight()).subscribe(o -> datePickerDialog.show());
        }
    }

    protected void initData() {
        workTimeList = new ArrayList<>();
        /**默认工作时间*/
        workTimeList.addAll(getDefaultWorkTimeList());
        workTimeAdapter = new WorkTimeAdapter(getContext(), workTimeList);
        rvWorkTime.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvWorkTime.setAdapter(workTimeAdapter);
        rvWorkTime.requestFocus();//让列表抢占焦点
    }

    /**
     * Supplies the initial slots shown before the user adds any; an empty list starts the screen
     * with no rows.
     */
    protected abstract List<TimeConfig> getDefaultWorkTimeList();

    /**
     * The workTimeList parameter shadows the field and holds the selectable date labels, not time
     * slots. savedInfo holds the previously chosen labels.
     */
    protected void initWorkDatePickDialog(List<String> workTimeList, String savedInfo) {
        multiItemPickerDialog = new MultiItemPickerDialog(getContext());
        multiItemPickerDialog.setResourceData(workTimeList);
        multiItemPickerDialog.setTitleText("工作日期");
        multiItemPickerDialog.showSearch(false);
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(savedInfo)) {
            // For example "Mon,Wed" yields ["Mon","Wed"]; parts are not trimmed, so "Mon, Wed"
            // keeps the leading space on " Wed".
            String[] temp = savedInfo.split(",");//已选日期之间以,分隔
            List<String> selectList = Arrays.asList(temp);
            multiItemPickerDialog.setSelectedData(selectList);
        }
        iivWorkDate.clearFocus();
    }

    /**
     * 数据类
     */
    public static class TimeConfig {
        public String startTime;
        public String endTime;

        public TimeConfig(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Only hour and minute are kept, in the device's default time zone, so the end wraps past
         * midnight: a time at 23:30 gives "23:30" to "00:30", and 08:15 gives "08:15" to "09:15".
         */
        public TimeConfig(long time) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            startTime = TimeUtils.milliseconds2String(time, format);
            endTime = TimeUtils.milliseconds2String(time + 1 * 3600 * 1000, format);
        }
    }
}
