/*
 * Collects the details of a received food batch in a form, turns them into a JSON payload for a QR
 * code plus a few printable text lines, and hands both to a printer dialog. init binds the input
 * views and asks the presenter for food categories, staff, suppliers and products, then sets
 * default values and builds the fixed-list pickers. The presenter's success callbacks build the
 * list-backed pickers and fill a default supplier and sign person. For product, supplier and food
 * type, a picker writes its choice into both the view text and the view tag, and submission reads
 * it back from the tag.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solrera.library.util.DateUtils;
import com.solrera.library.util.GsonUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodCategoryBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostProductBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.PrinterInfo;
import com.solrera.schoolfoodsafetysupervision.bean.QRBean;
import com.solrera.schoolfoodsafetysupervision.bean.UnitInfo;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.QrCodePrinterDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.QrCodeGeneratePresenter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;
import com.solrera.schoolfoodsafetysupervision.utils.BaseDataUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IQrCodeGenerateView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view: every list request made in init returns through one of the
 * onGet…Success methods below.
 */
public class QrCodeGenerateActivity extends BaseTitleBarActivity<QrCodeGeneratePresenter> implements IQrCodeGenerateView {
    private ItemInputView iivPurchaseDate;
    private ItemInputView iivProductName;
    private ItemInputView iivFoodType;
    private ItemInputViewWithUnit iivPurchaseNumber;
    private ItemInputView iivPackType;
    private ItemInputView iivFeelJudge;
    private ItemInputView iivProduceDate;
    private ItemInputViewWithUnit iivShelfLife;
    private ItemInputView iivSupplier;
    private ItemInputView iivSignPerson;
    private SingleDataPickerDialog shelfPickerDialog;
    private SingleDataPickerDialog foodTypeChooseDialog;
    private SingleDataPickerDialog packTypePickerDialog;
    /**
     * Only the unit picker is typed. It gets no listener when built; one is attached each time the
     * quantity unit is clicked.
     */
    private SingleDataPickerDialog<UnitInfo> unitPickerDialog;
    private SingleDataPickerDialog feelJudgedialog;
    /**
     * The vendor, staff and product pickers and the food-type picker stay null until the matching
     * presenter callback builds them, so their click handlers check for null first.
     */
    private SingleDataPickerDialog vendorPickerDialog;
    private SingleDataPickerDialog staffSelectDialog;
    private SingleDataPickerDialog productSelectDialog;
    private DatePickerDialog datePickerDialog;
    /**
     * Id of the accepting staff member, written into the QR payload. It comes from the first staff
     * entry or from the staff picker, and stays unset if the staff list is empty.
     */
    private String acceptPersonId;
    /**
     * Holds the supplier last chosen or filled by default, kept alongside the tag on the supplier
     * view.
     */
    private PostSupplierListBody mSimpleSupplierInfo;

    @Override
    public QrCodeGeneratePresenter getPresenter() {
        // The presenter is given this activity as its view, which is how the callbacks below get
        // their results.
        return new QrCodeGeneratePresenter(this);
    }

    @Override
    protected void init() {
        iivPurchaseDate = findView(R.id.iivPurchaseDate);
        iivProductName = findView(R.id.iivProductName);
        iivFoodType = findView(R.id.iivFoodType);
        iivPurchaseNumber = findView(R.id.iivPurchaseNumber);
        iivPackType = findView(R.id.iivPackType);
        iivFeelJudge = findView(R.id.iivFeelJudge);
        iivProduceDate = findView(R.id.iivProduceDate);
        iivShelfLife = findView(R.id.iivShelfLife);
        iivSupplier = findView(R.id.iivSupplier);
        iivSignPerson = findView(R.id.iivSignPerson);
        // These requests are sent again by initData, which also requests the product list. The
        // supplier and staff callbacks only fill defaults while their fields are empty, so a
        // second response does not overwrite a choice.
        mPresenter.getFoodCatList();
        mPresenter.getStaffList();
        mPresenter.getVendorList();
        // Defaults are read straight from BaseDataUtil rather than from the dialogs, so filling
        // them before initDialog runs is fine.
        initData();
        initDialog();
    }

    private void initDialog() {
        unitPickerDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(BaseDataUtil.getUnitList(R.array.good_unit_array))
                .setTitleText("选择单位")
                .build();
        packTypePickerDialog = new SingleDataPickerDialog.Builder<IPickerInfo>(this)
                .setDataSource(BaseDataUtil.getPackType())
                .setTitleText("包装类型")
                .setListener(iPickerInfo -> {
                    // Picking "定型" hides the sensory judgement row and resets the shelf life. Any
                    // other pack type shows the row again.
                    changeView("定型".equals(iPickerInfo.getDisplayStr()));
                    iivPackType.setText(iPickerInfo.getDisplayStr());
                })
                .build();
        feelJudgedialog = new SingleDataPickerDialog.Builder<IPickerInfo>(this)
                .setDataSource(BaseDataUtil.getCheckResult())
                .setTitleText("感官判断")
                .setListener(iPickerInfo -> iivFeelJudge.setText(iPickerInfo.getDisplayStr()))
                .build();
        shelfPickerDialog = new SingleDataPickerDialog.Builder<IPickerInfo>(this)
                .setDataSource(BaseDataUtil.getTimeUnit())
                .setTitleText("选择单位")
                .setListener(iPickerInfo -> iivShelfLife.setUnitText(iPickerInfo.getDisplayStr()))
                .build();
        // 1996 is the earliest year the shared date picker offers.
        datePickerDialog = new DatePickerDialog.Builder(this).setMinYear(1996).build();
    }

    private void initData() {
        mPresenter.postAllProductName();
        mPresenter.getStaffList();
        mPresenter.getFoodCatList();
        mPresenter.getVendorList();
        initDefaultData();
        // Shows the sensory row and sets the shelf life to "3" with the first time unit, which
        // overwrites the unit set at the end of initDefaultData.
        changeView(false);
    }

    private void initDefaultData() {
        //默认时间为当前时间
        iivPurchaseDate.setText(DateUtils.dateFromString(new Date()));
        iivProduceDate.setText(DateUtils.dateFromString(new Date()));
        // Defaults use index 0 of the unit, check-result and time-unit lists and index 1 of the
        // pack-type list. Each list needs at least that many entries, or get throws.
        iivPurchaseNumber.setUnitText(BaseDataUtil.getUnitList(R.array.good_unit_array).get(0).getDisplayStr());
        iivPackType.setText(BaseDataUtil.getPackType().get(1).getDisplayStr());
        iivFeelJudge.setText(BaseDataUtil.getCheckResult().get(0).getDisplayStr());
        iivShelfLife.setUnitText(BaseDataUtil.getTimeUnit().get(0).getDisplayStr());
    }

    private void changeView(boolean isFixed) {
        //只有非定型的才有感官判断
        if (isFixed) {
            iivFeelJudge.setVisibility(View.GONE);
            // Both branches reset the value to "3", so any typed shelf life is lost whenever a
            // pack type is picked. Only the time unit differs: the second entry for "定型" and the
            // first otherwise.
            iivShelfLife.setText("3");
            iivShelfLife.setUnitText(BaseDataUtil.getTimeUnit().get(1).getDisplayStr());
        } else {
            iivFeelJudge.setVisibility(View.VISIBLE);
            iivShelfLife.setText("3");
            iivShelfLife.setUnitText(BaseDataUtil.getTimeUnit().get(0).getDisplayStr());
        }
    }

    @Override
    protected void setListener() {
        iivProductName.setOnTextClickListener((view) -> showAllProductName(iivProductName));
        iivPurchaseDate.setOnTextClickListener(view -> showDatePickerDialog(view));
        iivFoodType.setOnTextClickListener(view -> {
            if (foodTypeChooseDialog == null) return;
            foodTypeChooseDialog.show();
        });
        iivPurchaseNumber.setOnUnitTextClickListener(view -> {
            // The listener is re-attached on every click before the dialog is shown.
            unitPickerDialog.setOnItemSelectListener(iPickerInfo -> iivPurchaseNumber.setUnitText(iPickerInfo.getDisplayStr()));
            unitPickerDialog.show();
        });
        // 包装类
        iivPackType.setOnTextClickListener(view -> {
            // Passes the current text so the picker opens with that entry selected.
            packTypePickerDialog.setSelectData(((TextView) view).getText().toString());
            packTypePickerDialog.show();
        });
        iivFeelJudge.setOnTextClickListener(view -> {
            feelJudgedialog.setSelectData(((TextView) view).getText().toString());
            feelJudgedialog.show();
        });
        iivShelfLife.setOnUnitTextClickListener(view -> {
            shelfPickerDialog.setSelectData(((TextView)view).getText().toString());
            shelfPickerDialog.show();
        });
        // 人员选择
        iivSignPerson.setOnTextClickListener(view -> {
            if (staffSelectDialog == null) return;
            // The tag is only set after a manual pick. The default first staff member therefore
            // opens the picker with an empty initial id.
            staffSelectDialog.setInitItemId(view.getTag() == null ? "" : ((IPickerInfo) view.getTag()).getUniqueId());
            staffSelectDialog.setOnItemSelectListener(iPickerInfo -> {
                view.setTag(iPickerInfo);
                ((TextView) view).setText(iPickerInfo.getDisplayStr());
                // Text, tag and acceptPersonId are updated together so the payload matches what is
                // shown.
                acceptPersonId = iPickerInfo.getUniqueId();
            });
            staffSelectDialog.show();
        });
        // 生产日期
        iivProduceDate.setOnTextClickListener(view -> showDatePickerDialog(view));
        iivSupplier.setOnTextClickListener(view -> {
            if (vendorPickerDialog == null) return;
            vendorPickerDialog.show();
        });

        ClickView(findView(R.id.tvSubmit))
                .subscribe(o -> {
                    // Checks run in order: product name, quantity, shelf life, then the supplier
                    // tag. The first failure shows a toast and stops the submit.
                    if (TextUtils.isEmpty(iivProductName.getInputText())) {
                        ToastUtil.showToast("请输入品名");
                        return;
                    }
                    if (TextUtils.isEmpty(iivPurchaseNumber.getInputText())) {
                        ToastUtil.showToast("请输入进货数量");
                        return;
                    }
                    if (TextUtils.isEmpty(iivShelfLife.getInputText())) {
                        ToastUtil.showToast("请输入保质期");
                        return;
                    }

                    PrinterInfo printerInfo = new PrinterInfo();

                    IPickerInfo productInfo = (IPickerInfo) iivProductName.getTag();
                    IPickerInfo supplierInfo = (IPickerInfo) iivSupplier.getTag();
                    IPickerInfo fooType = (IPickerInfo) iivFoodType.getTag();
                    if (supplierInfo == null) {
                        ToastUtil.showToast("请选择供应商");
                        return;
                    }

                    // The product and food-type tags are read without null checks.
                    // Submission relies on a product having been picked, which also fills the
                    // food-type tag. The supplier tag is set by default or by the picker.
                    QRBean qrBean = new QRBean(productInfo.getDisplayStr(),productInfo.getUniqueId(),
                            iivPurchaseNumber.getInputText(),iivPurchaseNumber.getUnitText(),
                            iivPackType.getInputText(),iivProduceDate.getInputText(),
                            iivShelfLife.getInputText(),iivShelfLife.getUnitText(),fooType.getDisplayStr(),
                            fooType.getUniqueId(),iivFeelJudge.getInputText(),iivSupplier.getInputText(),
                            supplierInfo.getUniqueId(),iivSignPerson.getInputText(),acceptPersonId,iivPurchaseDate.getInputText());
                    // The QR code carries the whole QRBean serialized as JSON.
                    printerInfo.qrCodeText = GsonUtils.toJson(qrBean);
                    Log.d("qrdebug-->",printerInfo.qrCodeText);

                    List<String> printTexts = new ArrayList<>();
                    printTexts.add("原料名称：" + iivProductName.getInputText());
                    //供应商一行超过15个字符时拆成两行打印
                    String strSupplier = "供应商：" + iivSupplier.getInputText();
                    // "供应商：" is 4 characters, so a supplier name of up to 11 characters fits on
                    // one line. For example, a 20-character name gives 24 characters, printed as a
                    // 15-character line followed by a 9-character line.
                    if (strSupplier.length() <= 15) {
                        printTexts.add(strSupplier);
                    } else {
                        printTexts.add(strSupplier.substring(0, 15));
                        printTexts.add(strSupplier.substring(15));
                    }
                    printTexts.add("日期：" + iivPurchaseDate.getInputText());
                    // The printed label has three or four lines: product, supplier (possibly
                    // split), and purchase date.
                    printerInfo.printTexts = printTexts;

                    openPrinterDialog(printerInfo);
                });
    }

    private void showAllProductName(ItemInputView view) {
        if (productSelectDialog == null) return;

        // With no product chosen yet, the picker opens on id "1".
        productSelectDialog.setInitItemId(view.getTag() == null ? "1" : ((IPickerInfo) view.getTag()).getUniqueId());
        productSelectDialog.setOnItemSelectListener(iPickerInfo -> {
                    view.setTag(iPickerInfo);
                    view.setText(iPickerInfo.getDisplayStr());
                    //查询品名，也顺带查询了品名的归属大类，在此自动赋值一下
                    PostProductBody body = (PostProductBody) iPickerInfo;
                    final String categoryName = body.getCategoryName();
                    final String categoryCode = body.getCategoryCode();
                    //填充食品大类
                    iivFoodType.setText(categoryName);
                    // Stores the category in the food-type tag as an IPickerInfo. Submission then
                    // reads its name and code the same way as after a pick in the category dialog.
                    iivFoodType.setTag(new IPickerInfo() {

                        @Override
                        public String getDisplayStr() {
                            return categoryName;
                        }

                        @Override
                        public String getUniqueId() {
                            return categoryCode;
                        }
                    });
                });
        productSelectDialog.show();
    }

    private void showDatePickerDialog(View view) {
        // Both date fields share one dialog. Each click seeds it with that field's current text
        // and rebinds the listener, so the picked timestamp is written back into the field that
        // was clicked.
        datePickerDialog.setInitialDate(DateUtils.strToDate(((TextView) view).getText().toString()));
        datePickerDialog.setListener(timeStamp -> ((TextView) view).setText(DateUtils.timeStampToYYDDMM(timeStamp)));
        datePickerDialog.show();
    }

    //打开打印机dialog
    private void openPrinterDialog(PrinterInfo data) {
        // A new dialog is created on every submit. The PrinterInfo travels in the fragment
        // arguments under "printerInfo", so it must be Serializable.
        QrCodePrinterDialog dialog = new QrCodePrinterDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("printerInfo", data);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "printerDialog");
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("生成打印内容");
    }

    @Override
    public void onGetVendorListSuccess(List<PostSupplierListBody> body) {
        //没有供应商时提示用户
        if (body == null || body.size() == 0) {
            ToastUtil.showToast("当前学校没有供应商！！");
            return;
        }
        // Each response rebuilds the picker from the latest list.
        vendorPickerDialog = new SingleDataPickerDialog.Builder<PostSupplierListBody>(this)
                .setDataSource(body)
                .setTitleText("选择供应商")
                .setListener(postSupplierListBody -> {
                    mSimpleSupplierInfo = (PostSupplierListBody) postSupplierListBody;
                    iivSupplier.setTag(postSupplierListBody);
                    iivSupplier.setText(postSupplierListBody.getDisplayStr());
                })
                .build();

        // Falls back to the first supplier only while the field is empty. The tag is set as well,
        // so submission can pass the supplier check without a manual pick.
        if (body != null && body.size() > 0 && TextUtils.isEmpty(iivSupplier.getInputText())) {
            iivSupplier.setText(body.get(0).getDisplayStr());
            iivSupplier.setTag(body.get(0));
            mSimpleSupplierInfo = body.get(0);
        }
    }

    @Override
    public void onGetFoodCatListSuccess(List<PostFoodCategoryBody> list) {
        // Each response replaces the dialog. Its listener sets the text and tag the same way the
        // product picker does for the food type.
        foodTypeChooseDialog = new SingleDataPickerDialog.Builder<PostFoodCategoryBody>(this)
                .setDataSource(list)
                .setTitleText(getString(R.string.choose_food_category))
                .build();
        foodTypeChooseDialog.setOnItemSelectListener(iPickerInfo -> {
            iivFoodType.setText(iPickerInfo.getDisplayStr());
            iivFoodType.setTag(iPickerInfo);
        });
    }

    @Override
    public void onGetPersonListSuccess(List<PostPersonBody> list) {
        //人员肯定是需要选择的，不能空
        if (list == null || list.size() == 0) {
            ToastUtil.showToast("当前学校没有验收人员！！");
            return;
        }
        staffSelectDialog = new SingleDataPickerDialog.Builder<PostPersonBody>(this)
                .setDataSource(list)
                .setTitleText("人员选择")
                .enableSearch(true)
                .build();
        // Fills in the first staff member only while the field is empty. Unlike the supplier
        // default, no tag is stored.
        if (TextUtils.isEmpty(iivSignPerson.getInputText()) && list != null && list.size() > 0) {
            iivSignPerson.setText(list.get(0).getDisplayStr());
            acceptPersonId = list.get(0).getUniqueId();
        }
    }

    @Override
    public void onGetAllProductListSuccess(List<PostProductBody> data) {
        // Searchable, because the picker is given the full product list.
        productSelectDialog = new SingleDataPickerDialog.Builder<PostProductBody>(this)
                .enableSearch(true)
                .setDataSource(data)
                .setTitleText("产品选择")
                .setSearchHint("输入品名")
                .build();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound in init as well as tvSubmit.
        return R.layout.activity_qrcode_generate;
    }


}
