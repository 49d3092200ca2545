/*
 * Shows a form for adding a food-sample retention record: dishes, meal, quantity with unit,
 * retention date, destroy time, and the staff who take and destroy the sample. init fills in
 * defaults and asks ReservedAddPresenter for the staff list and the meal dictionary. The answers
 * come back through onGetStaffListSuccess and onGetDictionarySuccess, which build the staff and
 * meal pickers, so those fields do nothing until the answers arrive. Dishes come back from
 * ReservedFoodAddActivity2 through onActivityResult and are kept in list. Submit passes every
 * field to saveSample, and onSaveSampleSuccess posts a ReservedAddEvent and closes the screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrera.library.util.DateUtils;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.UnitInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.PrintEvent;
import com.solrera.schoolfoodsafetysupervision.bean.event.ReservedAddEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.ReservedAddPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;
import com.solrera.schoolfoodsafetysupervision.utils.BaseDataUtil;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IReservedAddView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservedAddActivity extends BaseTitleBarActivity<ReservedAddPresenter> implements IReservedAddView {

    private ItemInputView iivReservedDishName;//菜肴名称
    private ItemInputViewWithUnit iivReservedNum;//留样数量
    private ItemInputView iivReservedPerson;//留样人
    private ItemInputView iivReservedDate;//留样日期
    private ItemInputView iivDestroyTime;//销毁时间
    private ItemInputView iivDestroyPerson;//销毁人


    private SingleDataPickerDialog<UnitInfo> unitPickerDialog;
    /**
     * Stays null until onGetDictionarySuccess supplies it; the meal field has no click listener
     * before then.
     */
    private SingleDataPickerDialog mealTypePickerDialog;
    /**
     * Stays null until onGetStaffListSuccess builds it; showStaffSelectDialog returns early while
     * it is null.
     */
    private SingleDataPickerDialog staffSelectDialog;
    private SingleDataPickerDialog printOptionDialog;
    private ItemInputView iv_print_switch;

    private DatePickerDialog datePickerDialog;
    /**
     * Built with the same settings as datePickerDialog. The two differ only in how they read and
     * write the field text.
     */
    private DatePickerDialog datePickerDialogWithTime;

    /**
     * Set only by the meal picker's listener. It stays null if no meal is picked, and saveSample
     * receives it as it is.
     */
    private IPickerInfo mealPicker;

    /**
     * Request code for the food picker; onActivityResult accepts its result only when resultCode
     * is ReservedFoodAddActivity2.RESULT_ADD_FOOD.
     */
    private static final int REQUEST_FODOS = 246;
    private ItemInputView iivMealTime;

    /**
     * Foods last returned by the food picker. It is replaced as a whole on each non-empty result,
     * given back to the picker as its starting selection, and sent with saveSample.
     */
    ArrayList<IPickerInfo> list = new ArrayList<>();
    /**
     * Cache keys used by onGetStaffListSuccess to restore earlier staff choices for each of the
     * two staff fields.
     */
    private String ReservedAddActivity_iivReservedPerson = "ReservedAddActivity_iivReservedPerson";
    private String ReservedAddActivity_iivDestroyPerson = "ReservedAddActivity_iivDestroyPerson";
    //传入的留样记录信息
    private PostReservedRecordListBody mReservedRecordInfo;

    /**
     * Runs on the main thread because it changes a view's visibility. Connect shows the print
     * option, while disconnect, stop, unMatch and unStart hide it; other task ids leave it
     * unchanged. When the option is hidden, submit sends an empty print choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void printServiceEvent(PrintEvent event) {
        LogUtil.d("=======printServiceEvent======" + event.taskId);
        if (event.taskId == PrintEvent.taskId_Blue_Connect) {
            iv_print_switch.setVisibility(View.VISIBLE);
        }
        if (event.taskId == PrintEvent.taskId_Blue_Disconnect) {
            iv_print_switch.setVisibility(View.GONE);
        }
        if (event.taskId == PrintEvent.taskId_Blue_STOP) {
            iv_print_switch.setVisibility(View.GONE);
        }
        if (event.taskId == PrintEvent.taskId_Blue_unMatch) {
            iv_print_switch.setVisibility(View.GONE);
        }
        if (event.taskId == PrintEvent.taskId_Blue_unStart) {
            iv_print_switch.setVisibility(View.GONE);
        }
    }

    @Override
    public void getExtra() {
        // Reads the record under the same key that buildBundle writes; the result is null when the
        // launcher passed none.
        mReservedRecordInfo = (PostReservedRecordListBody) getIntent().getSerializableExtra("reservedRecordInfo");
    }

    /**
     * Packs a record under the key that getExtra reads, for callers that start this screen.
     */
    public static Bundle buildBundle(PostReservedRecordListBody info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("reservedRecordInfo", info);
        return bundle;
    }

    @Override
    public ReservedAddPresenter getPresenter() {
        return new ReservedAddPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserved_add;
    }

    @Override
    protected void init() {
        iv_print_switch = findView(R.id.iv_print_switch);
        iivReservedDishName = findView(R.id.iivReservedDishName);
        iivMealTime = findView(R.id.iivMealTime);
        iivReservedNum = findView(R.id.iivReservedNum);
        iivReservedDate = findView(R.id.iivReservedDate);
        iivReservedPerson = findView(R.id.iivReservedPerson);
        iivDestroyTime = findView(R.id.iivDestroyTime);
        iivDestroyPerson = findView(R.id.iivDestroyPerson);
        initData();


        initDialog();
    }

    private void initDialog() {
        iv_print_switch.setText(getString(R.string.print_tag));
        // Print choices come from a string-array resource, and the chosen text is written straight
        // into the print option field.
        printOptionDialog = new SingleDataPickerDialog.Builder<>(this)
                .setDataSource(BaseDataUtil.getUnitList(R.array.print_option))
                .setTitleText("是否打印标签")
                .build();

        unitPickerDialog = new SingleDataPickerDialog.Builder<>(this)
                .setDataSource(BaseDataUtil.getUnitList(R.array.weight_unit_array))
                .setTitleText("选择单位")
                .build();

        datePickerDialogWithTime = new DatePickerDialog.Builder(this)
                .setMinYear(1996)
                .setShowType(3)
                .build();

        // Date-only picker for the retention date. Its initial date is taken from the field's text
        // each time it opens.
        datePickerDialog = new DatePickerDialog.Builder(this)
                .setMinYear(1996)
                .setShowType(3)
                .build();
        //餐次选择
        mPresenter.initDictionary();


    }

    @Override
    public void onGetDictionarySuccess(SingleDataPickerDialog<GetDicDetailBody> dialog) {
        // Stores the presenter's ready-built meal picker and only now attaches the meal field's
        // click listener, so taps before the dictionary loads do nothing.
        mealTypePickerDialog = dialog;
        iivMealTime.setOnTextClickListener(view -> {
            showMealTypePickerDialog(view);
        });
    }

    /**
     * Sets the form defaults. The print option is visible only when the launcher passed the string
     * "true" under isConnect, and a missing key reads as "false". The destroy time defaults to now
     * plus 48 × 60 × 60 × 1000 = 172,800,000 ms, which fits in an int before it is added to the
     * long timestamp.
     */
    private void initData() {
        String isConnect = getIntent().getExtras().getString("isConnect", "false");
        LogUtil.d("========isConnect" + isConnect);
        if ("true".equals(isConnect)) {
            iv_print_switch.setVisibility(View.VISIBLE);
        } else {
            iv_print_switch.setVisibility(View.GONE);
        }
        //获取人员
        mPresenter.getStaffList();

        //留样数量单位默认取单位列表第一项
        iivReservedNum.setUnitText(((IPickerInfo) BaseDataUtil.getUnitList(R.array.weight_unit_array).get(0)).getDisplayStr());
        iivReservedNum.setText("125");//默认留样数量为125
        iivReservedDate.setText(TimeUtils.milliseconds2String(System.currentTimeMillis()));//默认显示当前日期
        //默认销毁时间为48小时后
        iivDestroyTime.setText(DateUtils.timeStampToYYDDMMHHmm(System.currentTimeMillis() + 48 * 60 * 60 * 1000));

    }

    @Override
    protected void setListener() {
        //销毁人员单独设置,数据从人员列表获取，中途可以进行搜索
        iivReservedNum.setOnUnitTextClickListener(view -> {
            // Tapping the unit text opens the unit picker, which writes its choice into the tapped
            // unit view.
            showUnitPickerDialog(view);
        });

        iv_print_switch.setOnTextClickListener(view -> {
            showPrintOptionDialog(view);
        });
        iivReservedDate.setOnTextClickListener(view -> {
            showDatePickerDialog(view);
        });
        iivDestroyTime.setOnTextClickListener(view -> {
            showDatePickerDialogWithTime(view);
        });
        // Both staff fields share one dialog. Its listener is reset on each open, so the choice
        // lands on whichever view was tapped.
        iivDestroyPerson.setOnTextClickListener(view -> {
            showStaffSelectDialog(view);
        });
        iivReservedPerson.setOnTextClickListener(view -> {
            showStaffSelectDialog(view);
        });
        iivReservedDishName.setOnTextClickListener(view -> {
            // Opens the food picker with the current list as its starting selection; the result
            // comes back in onActivityResult under REQUEST_FODOS.
            LaunchUtil.launchActivity(ReservedAddActivity.this, ReservedFoodAddActivity2.class, ReservedFoodAddActivity2.buildBundle(list), REQUEST_FODOS);

        });
        ClickView(findView(R.id.tvSubmit)).subscribe(o -> {
            // Only the destroyer is checked here. After the staff list loads, it is preset to a
            // cached or first staff member, so this mainly fires when the list was empty or has
            // not arrived yet.
            if (iivDestroyPerson.getEtCenter().getTag() == null) {
                ToastUtil.showToast("请选择销毁人员！");
                return;
            }
            IPickerInfo tag = (IPickerInfo) iivReservedPerson.getEtCenter().getTag();
            IPickerInfo tag1 = (IPickerInfo) iivDestroyPerson.getEtCenter().getTag();
            // Copies the picked staff from the inner edit views onto the outer input views as
            // well.
            iivReservedPerson.setTag(tag);
            iivDestroyPerson.setTag(tag1);
            // The print choice is "" while the option is hidden. An empty quantity becomes 0, and
            // text that is not an integer makes Integer.valueOf throw NumberFormatException.
            mPresenter.saveSample(iv_print_switch.getVisibility() == View.GONE ? "" : iv_print_switch.getInputText(), list, iivReservedDishName.getInputText(), mealPicker, Integer.valueOf(TextUtils.isEmpty(iivReservedNum.getInputText()) ? "0" : iivReservedNum.getInputText()), iivReservedNum.getUnitText(), iivReservedDate.getInputText(), tag, iivDestroyTime.getInputText(), tag1);

        });
    }

    /**
     * Rebinds the listener on each open so the choice is written into the view that was tapped.
     */
    private void showPrintOptionDialog(View view) {
        printOptionDialog.setOnItemSelectListener(iPickerInfo -> {
            ((TextView) view).setText(iPickerInfo.getDisplayStr());
        });
        printOptionDialog.show();
    }

    /**
     * 展示单位选择弹窗
     */
    private void showUnitPickerDialog(View view) {
        unitPickerDialog.setOnItemSelectListener(iPickerInfo -> {
            ((TextView) view).setText(iPickerInfo.getDisplayStr());
        });
        unitPickerDialog.show();
    }

    private void showMealTypePickerDialog(View view) {
        // Keeps the whole picked item, not only its text, so submit can send the meal object.
        mealTypePickerDialog.setOnItemSelectListener(iPickerInfo -> {
            mealPicker = iPickerInfo;
            ((TextView) view).setText(iPickerInfo.getDisplayStr());
        });
        mealTypePickerDialog.show();
    }

    /**
     * 展示日期选择弹窗
     */
    private void showDatePickerDialog(View view) {
        // Parses the field's current text with DateUtils.strToDate, while the field is written
        // with TimeUtils.milliseconds2String, so those two formats must match.
        datePickerDialog.setInitialDate(DateUtils.strToDate(((TextView) view).getText().toString()));
        datePickerDialog.setListener(milliseconds -> {
            ((TextView) view).setText(TimeUtils.milliseconds2String(milliseconds));
        });
        datePickerDialog.show();
    }

    /**
     * 展示带时间的日期选择弹窗
     */
    private void showDatePickerDialogWithTime(View view) {
        // Reads the field with TimeUtils.string2Milliseconds, while the field is written with
        // DateUtils.timeStampToYYDDMMHHmm, so those two formats must match.
        datePickerDialogWithTime.setInitialDate(TimeUtils.string2Milliseconds(((TextView) view).getText().toString()));
        datePickerDialogWithTime.setListener(milliseconds -> {
            ((TextView) view).setText(DateUtils.timeStampToYYDDMMHHmm(milliseconds));
        });
        datePickerDialogWithTime.show();
    }

    /**
     * 展示人员选择框
     */
    private void showStaffSelectDialog(View view) {
        // Ignores taps until the staff list has loaded and the dialog exists.
        if (staffSelectDialog == null) {
            return;
        }
        // Preselects the person stored in the view's tag, or the item with id "1" when the view
        // has no tag yet.
        staffSelectDialog.setInitItemId(view.getTag() == null ? "1" : ((IPickerInfo) view.getTag()).getUniqueId());
        staffSelectDialog.setOnItemSelectListener(iPickerInfo -> {
            // The tag is kept so the next open preselects this person.
            view.setTag(iPickerInfo);
            ((TextView) view).setText(iPickerInfo.getDisplayStr());
        });
        staffSelectDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the food picker's result when it ends with RESULT_ADD_FOOD; other requests
        // and result codes change nothing.
        if (requestCode == REQUEST_FODOS) {
            if (resultCode == ReservedFoodAddActivity2.RESULT_ADD_FOOD) {
                List<IPickerInfo> pickInfoList = (List<IPickerInfo>) data.getSerializableExtra("KEY_FOODS_LIST");
                // A missing or empty list keeps the previous foods and dish text.
                if (pickInfoList != null && !pickInfoList.isEmpty()) {
                    list.clear();
                    list.addAll(pickInfoList);
                    StringBuffer sb = new StringBuffer();
                    for (IPickerInfo iPickerInfo : pickInfoList) {
                        sb.append(iPickerInfo.getDisplayStr() + ",");
                    }
                    // Joins the names with commas and drops the trailing one: foods A and B build
                    // "A,B," and the field shows "A,B".
                    iivReservedDishName.setText(sb.substring(0, sb.length() - 1));
                }
            }
        }
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("新增留样记录");
    }

    @Override
    public void onGetStaffListSuccess(List<PostPersonBody> list) {
        // Builds the shared staff picker with search turned on, over the staff the presenter
        // returned.
        staffSelectDialog = new SingleDataPickerDialog.Builder<>(this)
                .enableSearch(true)
                .setDataSource(list)
                .setTitleText("人员选择")
                .build();
        // Looks up earlier choices cached under each field's key, to restore them before falling
        // back to defaults.
        IPickerInfo iPickerInfo = (IPickerInfo) iivReservedPerson.getValueFromCache(ReservedAddActivity_iivReservedPerson);
        IPickerInfo iPickerInfo2 = (IPickerInfo) iivDestroyPerson.getValueFromCache(ReservedAddActivity_iivDestroyPerson);
        if (iPickerInfo != null) {
            List<IPickerInfo> iPickerInfos = new ArrayList<>();
            iPickerInfos.addAll(list);
            // Checks the cached person against the fresh list. A null result counts as no cached
            // choice, so the default below applies.
            iPickerInfo = iivReservedPerson.checkAndSetValue(iPickerInfos, iPickerInfo);
            if (iPickerInfo != null) {
                iivReservedPerson.getEtCenter().setTag(iPickerInfo);
            }
        }
        if (iPickerInfo2 != null) {
            List<IPickerInfo> iPickerInfos = new ArrayList<>();
            iPickerInfos.addAll(list);
            iPickerInfo2 = iivDestroyPerson.checkAndSetValue(iPickerInfos, iPickerInfo2);
            if (iPickerInfo2 != null) {
                iivDestroyPerson.getEtCenter().setTag(iPickerInfo2);
            }
        }
        // For any field that has no restored choice, defaults to the first staff member, setting
        // both its text and its tag.
        if (list != null && list.size() > 0) {

            if (iPickerInfo == null) {
                iivReservedPerson.setText(list.get(0).getName());
                iivReservedPerson.getEtCenter().setTag(list.get(0));
            }

            if (iPickerInfo2 == null) {
                iivDestroyPerson.setText(list.get(0).getName());
                iivDestroyPerson.getEtCenter().setTag(list.get(0));
            }

        }
    }

    @Override
    public void onSaveSampleSuccess() {
        // Posts the event before finishing so listeners learn a record was added.
        EventBus.getDefault().post(new ReservedAddEvent());
        finish();
    }

}
