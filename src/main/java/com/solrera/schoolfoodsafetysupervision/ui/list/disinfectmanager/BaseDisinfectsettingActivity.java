/*
 * Base activity for disinfection plan forms, with a work-day field, a person field and a list of
 * time slots. init finds the views, creates the time picker and builds the slot list from the
 * subclass's getDefaultWorkTimeList. setListener makes field taps open the pickers and makes the
 * title bar's add icon open the time picker. Each time picked there is added as a new slot.
 * Subclasses create the person picker, and may rebuild the work-day picker through
 * initWorkDatePickDialog.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.MultiItemPickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.WorkTimeAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDisinfectsettingActivity<T extends BasePresenter> extends BaseTitleBarActivity<T> {
    protected ItemInputView iivWorkDate;
    protected ItemInputView iivWorkPerson;
    protected SingleDataPickerDialog<PostPersonBody> singleDataPickerDialog;
    protected MultiItemPickerDialog multiItemPickerDialog;
    protected RecyclerView rvWorkTime;
    /**
     * The same list instance is given to workTimeAdapter, so slots must be added to this list and
     * then reported to the adapter.
     */
    protected List<BaseDisinfectsettingFragment.TimeConfig> workTimeList;
    protected WorkTimeAdapter workTimeAdapter;
    protected DatePickerDialog datePickerDialog;
    protected ImageView ivRight;
    IPickerInfo selectedPerson;

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        ivRight = (ImageView) baseTitleBar.right;
        ivRight.setImageResource(R.mipmap.ic_add);
        // The add icon, which opens the time picker, appears only for users with add authority.
        if (AuthManager.getInstance().addAuth)
            ivRight.setVisibility(View.VISIBLE);
        else
            ivRight.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        iivWorkDate = findView(R.id.iivWorkDate);
        iivWorkPerson = findView(R.id.iivWorkPerson);
        rvWorkTime = findView(R.id.rvWorkTime);
        // Created here and given its listener in setListener, so init has to run first.
        datePickerDialog = new DatePickerDialog.Builder(this)
                .setTitle(getString(R.string.title_add_airdiinfect))
                .setShowType(2).build();
        initData();
    }

    /**
     * Builds a new list and a new adapter on each call. getDefaultWorkTimeList must not return
     * null, because ArrayList.addAll throws on a null collection.
     */
    protected void initData() {
        workTimeList = new ArrayList<>();
        workTimeList.addAll(getDefaultWorkTimeList());
        workTimeAdapter = new WorkTimeAdapter(this, workTimeList);
        rvWorkTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvWorkTime.setAdapter(workTimeAdapter);
        rvWorkTime.requestFocus();
    }

    protected void initWorkDatePickDialog(List<String> data, String selectedIds) {
        multiItemPickerDialog = new MultiItemPickerDialog(this);
        multiItemPickerDialog.setResourceData(data);
        multiItemPickerDialog.setTitleText("工作日期");
        multiItemPickerDialog.showSearch(false);
        new HashMap<>();
        // selectedIds is comma-separated: "A,C" preselects A and C, while null or empty leaves
        // nothing selected.
        if (!TextUtils.isEmpty(selectedIds)) {
            multiItemPickerDialog.setSelectedData(Arrays.asList(selectedIds.split(",")));
        }
        iivWorkDate.clearFocus();
    }

    @Override
    protected void setListener() {
        // Both dialogs may still be null here, because subclasses or later callbacks create them;
        // a tap before then does nothing.
        iivWorkDate.setOnTextClickListener(v -> {
            if (multiItemPickerDialog != null) {
                multiItemPickerDialog.show();
            }
        });

        iivWorkPerson.setOnTextClickListener(v -> {
            if (singleDataPickerDialog != null) {
                singleDataPickerDialog.show();
            }
        });
        // Each picked time becomes a slot at the end of the list; with two slots, the new one goes
        // to index 2 and only that row is inserted.
        datePickerDialog.setListener(time -> {
            workTimeList.add(new BaseDisinfectsettingFragment.TimeConfig(time));
            workTimeAdapter.notifyItemInserted(workTimeList.size() - 1);
        });
        ClickView(ivRight).subscribe(o -> datePickerDialog.show());
    }

    /**
     * The result seeds the slot list in initData and must be non-null.
     */
    protected abstract List<BaseDisinfectsettingFragment.TimeConfig> getDefaultWorkTimeList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_airdisinfect;
    }
}
