/*
 * Form that creates or edits a self-inspection task. It holds a template, a period type, an
 * issuing unit, a date, and a tree of units to select. start() opens an empty form. start(body)
 * nests the task in a Bundle under "data"; init reads it back and switches to edit mode, filling
 * the fields in advance. init also asks the presenter for the unit tree, which arrives in
 * getUnitMiniUnitTree; that rebuilds the adapter and, when editing, marks the saved units. The
 * submit button sends body, timeEnum, selectedDate and list, all kept as fields, to either modify
 * or submit.
 */
package com.solrera.schoolfoodsafetysupervision.ui.mapunit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTemplateListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckTaskBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.enums.CheckTimeEnum;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.presenter.AddCheckTaskPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview.CheckTaskTreeViewAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview.CheckTaskTreeViewHolder;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAddCheckTaskView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加自查任务
 */

public class AddCheckTaskActivity extends BaseTitleBarActivity<AddCheckTaskPresenter> implements IAddCheckTaskView {



    Button btn_submit;
    RecyclerView rv_list;
    ItemInputView iivTemplate,iivType,iivUnit,iivPurchaseDate;
    CheckTaskTreeViewAdapter adapter;
    /**
     * In edit mode it holds only the saved template's id and name; it is replaced when a template
     * comes back from ChooseCheckTemplateActivity.
     */
    GetTemplateListBody body;//模板
    String selectedDate;
    /**
     * Holds just the root of the unit tree; the selection state inside it is what gets submitted.
     */
    List<GetUnitTreeBody> list = new ArrayList<>();
    CheckTimeEnum timeEnum;
    private DatePickerDialog datePickerDialog;
    private SingleDataPickerDialog selectedTypeDialog;
    /**
     * Non-null only in edit mode, and it decides whether the submit button calls modify or submit.
     */
    PostCheckTaskBody editBody;//自查任务类
    BaseTitleBar titleBar;
    /**
     * Started from ActivityManager's current activity with no extras, so init takes the add
     * branch.
     */
    public static void start() {
        Intent intent = new Intent();
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        intent.setClass(activity, AddCheckTaskActivity.class);
        activity.startActivity(intent);
    }

    public static void start(PostCheckTaskBody body) {
        Intent intent = new Intent();
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",body);
        // The task is wrapped in its own Bundle under "data", matching the getBundleExtra call in
        // init.
        intent.putExtra("data",bundle);
        intent.setClass(activity, AddCheckTaskActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_check_task;
    }
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // Kept so init can switch the title in edit mode; init relies on this being set before it
        // runs.
        this.titleBar = titleBar;
        titleBar.setTitleText(R.string.activity_add_check_task);
    }

    @Override
    public AddCheckTaskPresenter getPresenter() {
        return new AddCheckTaskPresenter(this);
    }

    @Override
    protected void init() {
        btn_submit = findView(R.id.btn_submit);
        rv_list = findView(R.id.rv_list);
        iivTemplate = findView(R.id.iivTemplate);
        iivType = findView(R.id.iivType);
        iivUnit = findView(R.id.iivUnit);
        iivPurchaseDate = findView(R.id.iivPurchaseDate);


        Bundle bundle = getIntent().getBundleExtra("data");



        // The reply is handled in getUnitMiniUnitTree, which also applies the edit-mode unit
        // selection.
        mPresenter.getUnitMiniUnitTree();
        if(bundle!=null){
            //有值.表示是编辑
            titleBar.setTitleText("编辑自查");
            editBody = (PostCheckTaskBody) bundle.getSerializable("data");

            // Rebuilds a template object from the task being edited, so submit and the template
            // chooser see the current choice.
            body = new GetTemplateListBody();
            body.setId( editBody.getTemplateId());
            body.setName(editBody.getTemplateName());
            iivTemplate.setText(editBody.getTemplateName());

            // Maps the stored type string to its enum; the field shows the enum's value.
            timeEnum = CheckTimeEnum.getByTitle(editBody.getType());
            iivType.setText(timeEnum.value);

            iivUnit.setText(editBody.getIssueUnitName());

            selectedDate = TimeUtils.strToYYYY_MM_DD(editBody.getIssueDate());
        } else {
            //没有值.表示是添加 默认值一些数据


            timeEnum = CheckTimeEnum.week;
            // Add mode defaults to the week type, the user's affiliated unit and today's date.
            iivType.setText(timeEnum.value);

            iivUnit.setText(UserManager4.getUserInfo().getAffiliatedUnit().getName());

            selectedDate = TimeUtils.getCurTimeStringYMD();
        }


        //初始化时间显示
        iivPurchaseDate.setText(selectedDate);

        //选择类别的弹框
        selectedTypeDialog = new SingleDataPickerDialog.Builder<CheckTimeEnum>(this)
                .setDataSource(Arrays.asList(CheckTimeEnum.values()))
                .setTitleText("记录类别")
                .build();
    }


    @Override
    protected void setListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(editBody!=null){
                    // The original task goes to modify along with the edited template, type, date
                    // and unit tree.
                    mPresenter.modify(editBody,body,timeEnum,selectedDate,list);
                } else {

                    mPresenter.submit(body,timeEnum,selectedDate,list);
                }
            }
        });
        iivPurchaseDate.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date dialog is built on first use and reused after that.
                if (datePickerDialog == null) {
                    initDateDialog();
                }
                datePickerDialog.show();
            }
        });

        selectedTypeDialog.setOnItemSelectListener(new SingleDataPickerDialog.OnItemSelectListener() {
            @Override
            public void dataCallBack(IPickerInfo selectedItem) {
                timeEnum = (CheckTimeEnum) selectedItem;
                iivType.setText(timeEnum.value);
            }

        });
        iivTemplate.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current template id, or an empty string if none is chosen yet, so the
                // chooser knows the present selection.
                ChooseCheckTemplateActivity.startResult(body == null ? "" : body.getId());
            }
        });
        iivType.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTypeDialog.show();
            }
        });
    }

    /**
     * 初始化时间选择弹框
     */
    private void initDateDialog() {
        datePickerDialog = new DatePickerDialog.Builder(this)
                .setMinYear(Calendar.getInstance().get(Calendar.YEAR))
                .setInitialDate(new Date())
                .setShowType(1)
                .build();

        datePickerDialog.setListener(newTime -> {
            // Works out the start of today in milliseconds by formatting the current date as
            // year-month-day and parsing it back. Any earlier pick is rejected, while any time
            // today passes; so yesterday shows the error toast and today is accepted.
            long selectedTime = TimeUtils.string2MillisecondsYMD(TimeUtils.date2String(TimeUtils.getCurTimeDate(), TimeUtils.DEFAULT_YMD));
            if(newTime<selectedTime) {
                ToastUtil.showToast(R.string.date_selected_error);
                return;
            }
            // The picked milliseconds become a date string that is both stored and shown.
            selectedDate = TimeUtils.strToYYYY_MM_DD(newTime+"");
            iivPurchaseDate.setText(TimeUtils.strToYYYY_MM_DD(newTime+""));
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the template chooser carrying its own result code is used; the new
        // template's name replaces the shown one.
        if(requestCode == ChooseCheckTemplateActivity.RequestCode
                && resultCode == ChooseCheckTemplateActivity.ResultCode
        ) {
            body = (GetTemplateListBody) data.getBundleExtra("data").getSerializable("data");
            iivTemplate.setText(body.getName());
        }
    }


    @Override
    public void getUnitMiniUnitTree(GetUnitTreeBody bean) {
        // Clearing first keeps a single root, so a repeated reply replaces the tree instead of
        // adding a second one.
        list.clear();
        list.add(bean);
        adapter = new CheckTaskTreeViewAdapter(this, list, new CheckTaskTreeViewHolder.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                LogUtil.d("============最外层==="+position);
                // Any selection change redraws the whole tree rather than just one row.
                adapter.notifyDataSetChanged();
            }

        });

        rv_list.setAdapter(adapter);


        //被编辑的时候需要选中的属性
        if(editBody!=null && editBody.getUnitIdList()!=null) {
            // Each saved unit code is marked on the tree, and updateAllSelected then runs once
            // after all are marked.
            for (String code : editBody.getUnitIdList()) {
                bean.setIsSelectedByCode(code);
            }

            bean.updateAllSelected();

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSubmitSuccess() {
        finish();
    }


}
