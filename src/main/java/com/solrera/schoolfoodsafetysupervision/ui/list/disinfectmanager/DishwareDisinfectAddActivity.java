/*
 * Form activity that adds one dishware disinfection record. init asks the presenter for the staff
 * list and cached entries, fills in defaults and builds the pickers, and the presenter answers
 * through onGetStaffListSuccess and setCacheData. The submit click hands the raw field texts and
 * the chosen person to the presenter. On success it posts DiswareDisinfectAddEvent so the list
 * screen reloads, then closes. The staff picker exists only after the staff callback, and the unit
 * picker must exist before cached data is applied.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.DishwareDisinfectCache;
import com.solrera.schoolfoodsafetysupervision.bean.DishwareDisinfectInfo;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.DiswareDisinfectAddEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.DishwareDisinfectAddPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.AllShowAutoCompleteTextView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;
import com.solrera.schoolfoodsafetysupervision.utils.BaseDataUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IDishwareDinsinfectAddView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DishwareDisinfectAddActivity extends BaseTitleBarActivity<DishwareDisinfectAddPresenter> implements IDishwareDinsinfectAddView {

    private ItemInputView iivDishwareName,
            iivStartTime,
            iivDisinfectTime,
            iivDisinfectPerson,
            iivDisinfectWay;
    private ItemInputViewWithUnit iivDishwareNumber;

    private TextView tvSubmit;

    private SingleDataPickerDialog staffSelectDialog, unitChooseDialog, methodDialog;
    private DatePickerDialog datePickerDialog;

    private IPickerInfo selectedPerson;

    /**
     * Cache key under which the disinfect-person field saves and restores its chosen person.
     */
    String DishwareDisinfectAddActivity_iivDisinfectPerson = "DishwareDisinfectAddActivity_iivDisinfectPerson";

    @Override
    public void initTitleBar(BaseTitleBar mTitleBar) {
        mTitleBar.setTitleText("新增餐具消毒");
    }

    @Override
    public DishwareDisinfectAddPresenter getPresenter() {
        return new DishwareDisinfectAddPresenter(this);
    }

    @Override

    protected void init() {
        iivDishwareName = findView(R.id.iivDishwareName);
        iivDishwareNumber = findView(R.id.iivDishwareNumber);
        iivStartTime = findView(R.id.iivStartTime);
        iivDisinfectTime = findView(R.id.iivDisinfectTime);
        iivDisinfectPerson = findView(R.id.iivDisinfectPerson);
        iivDisinfectWay = findView(R.id.iivDisinfectWay);
        tvSubmit = findView(R.id.tvSubmit);

        // The staff picker is built only in onGetStaffListSuccess. Until then, and after an empty
        // result, showPersonChooseDialog returns without showing anything.
        mPresenter.getStaffList();
        initData();
        initDialog();
        // Requested after initDialog because setUpData, reached from setCacheData, calls
        // unitChooseDialog.
        mPresenter.getCacheData();
    }

    private void initData() {
        // Defaults: duration "1", the first dishware unit, the current moment as start time and
        // the first disinfect method.
        iivDisinfectTime.setText("1");
        iivDishwareNumber.setUnitText(BaseDataUtil.getUnitList(R.array.dishware_unit_array).get(0).getDisplayStr());
        // The start time is stored as TimeUtils' formatted string and parsed back from that same
        // text when the picker opens.
        iivStartTime.setText(TimeUtils.milliseconds2String(System.currentTimeMillis()));
        iivDisinfectWay.setText(BaseDataUtil.getDisinfectMethod().get(0).getDisplayStr());
    }

    private void initDialog() {

        unitChooseDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(BaseDataUtil.getUnitList(R.array.dishware_unit_array))
                .setTitleText("选择单位")
                .build();
        methodDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(BaseDataUtil.getDisinfectMethod())
                .setTitleText("消毒方式")
                .build();
        datePickerDialog = new DatePickerDialog.Builder(this).setMinYear(1996)
                .setShowType(3)
                .build();
    }

    @Override
    protected void setListener() {

        // The select listener is set again on each click so the chosen item is written into the
        // clicked view. The item is kept as the view's tag and its display text is shown.
        iivDishwareNumber.setOnUnitTextClickListener(view -> {
            unitChooseDialog.setOnItemSelectListener(item -> {
                view.setTag(item);
                ((TextView) view).setText(item.getDisplayStr());
            });
            unitChooseDialog.show();
        });

        iivDisinfectWay.setOnTextClickListener(view -> {
            methodDialog.setOnItemSelectListener(item -> {
                view.setTag(item);
                ((TextView) view).setText(item.getDisplayStr());
            });
            methodDialog.show();
        });

        iivStartTime.setOnTextClickListener(view -> {
            // Parses the field's current text back to milliseconds so the picker opens on the date
            // already shown.
            datePickerDialog.setInitialDate(TimeUtils.string2Milliseconds(((TextView) view).getText().toString()));
            datePickerDialog.setListener(time -> ((TextView) view).setText(TimeUtils.milliseconds2String(time)));
            datePickerDialog.show();
        });

        iivDisinfectPerson.setOnTextClickListener(view -> {
            showPersonChooseDialog(iivDisinfectPerson);
        });

        ClickView(tvSubmit).subscribe(o -> {
            // Values go in as entered, with the unit taken from the unit text. selectedPerson
            // stays null if no staff list arrived and no cached person was restored.
            mPresenter.addDishwareDisinfection(
                    selectedPerson, iivDishwareName.getInputText(),
                    iivDishwareNumber.getInputText(),
                    iivDisinfectTime.getInputText(),
                    iivStartTime.getInputText(),
                    iivDishwareNumber.getUnitText(),
                    iivDisinfectWay.getInputText());
        });
    }

    private void showPersonChooseDialog(ItemInputView view) {
        if (staffSelectDialog == null) return;
        // With no person picked yet, the picker is preselected with id "1". Otherwise the tag's
        // unique id reopens it on the last choice.
        staffSelectDialog.setInitItemId((view.getTag() == null)
                ? "1"
                : ((IPickerInfo) view.getTag()).getUniqueId());
        // The result is stored as the tag of both the field and its inner edit text.
        // selectedPerson is what submission sends.
        staffSelectDialog.setOnItemSelectListener(result -> {
            view.setTag(result);
            view.getEtCenter().setTag(result);
            selectedPerson = result;
            view.setText(result.getDisplayStr());
        });
        staffSelectDialog.show();
    }

    @Override
    public void onGetStaffListSuccess(List<PostPersonBody> personList) {
        // A null or empty list only shows a toast, so the picker is never built and person clicks
        // stay inert.
        if (personList == null || personList.size() == 0) {
            ToastUtil.showToast("未获取到人员信息");
            return;
        }
        staffSelectDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(personList)
                .enableSearch(true)
                .setTitleText("人员选择")
                .build();

        // Restores a cached person and re-checks it against the fresh list. The list is first
        // copied into a List<IPickerInfo> because the method takes that element type.
        selectedPerson = iivDisinfectPerson.getValueFromCache(DishwareDisinfectAddActivity_iivDisinfectPerson);
        if (selectedPerson != null) {
            List<IPickerInfo> cachePersonList = new ArrayList<>();
            cachePersonList.addAll(personList);
            selectedPerson = iivDisinfectPerson.checkAndSetValue(cachePersonList, selectedPerson);
        }
        // If nothing was restored, the first person is used: for a list [A, B], A is shown and
        // becomes selectedPerson.
        if (TextUtils.isEmpty(iivDisinfectPerson.getInputText())) {
            iivDisinfectPerson.setText(personList.get(0).getDisplayStr());
            selectedPerson = personList.get(0);
        }
    }

    @Override
    public void onAddSuccess() {
        // The list fragment listens for this event and refreshes, so the new record appears
        // without a manual reload.
        EventBus.getDefault().post(new DiswareDisinfectAddEvent());
        ToastUtil.showToast("添加成功！");
        finish();
    }

    @Override
    public void setCacheData(DishwareDisinfectCache dishwareDisinfectCache) {
        // The single cached entry fills the form first. The names of all cached entries then feed
        // the autocomplete.
        setUpData(dishwareDisinfectCache.dishwareDisinfectInfo);
        AllShowAutoCompleteTextView editText = (AllShowAutoCompleteTextView) iivDishwareName.getEtCenter();
        List<String> cacheNames = new ArrayList<>();
        for (DishwareDisinfectInfo info : dishwareDisinfectCache.dishwareDisinfectInfos) {
            cacheNames.add(info.cutleryName);
        }
        editText.setData(cacheNames);
        // The names were added in the same order as dishwareDisinfectInfos, so a dropdown position
        // indexes the matching entry.
        editText.setOnItemClickListener((parent, view, position, id) -> setUpData(dishwareDisinfectCache.dishwareDisinfectInfos.get(position)));
    }

    public void setUpData(DishwareDisinfectInfo info) {
        iivDishwareName.setText(info.cutleryName);
        iivDishwareNumber.setText(info.cutleryNum);
        iivDishwareNumber.setUnitText(info.cutleryUnit);

        // Keeps the unit picker's selection in step with the restored unit text.
        unitChooseDialog.setSelectData(info.cutleryUnit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dishware_disinfect;
    }
}
