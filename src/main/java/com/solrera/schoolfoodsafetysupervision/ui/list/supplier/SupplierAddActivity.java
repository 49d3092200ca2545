/*
 * Collects a food supplier's details and licence images in a form and submits them through
 * SupplierAddPresenter. The supplier is sent as new, or as an edit of the one passed in the
 * supplierInfo extra. With no extra the form starts blank, with today's date in both licence date
 * fields; otherwise every field and the image list are prefilled. Long text fields and the two
 * date fields open shared dialogs that write the chosen value back into the tapped view. Picked
 * images flow from MultiImageSelector through onActivityResult into vendorImgs, the same list the
 * adapter shows and the submit sends. A successful save posts SupplierChangeEvent and closes the
 * screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrera.library.util.DateUtils;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSupplierBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.SupplierChangeEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.LongTextEditDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.SupplierAddPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ImageContainerAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ImageListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.CardScaleHelper;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.SpeedRecyclerView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.ISupplierAddView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

public class SupplierAddActivity extends BaseTitleBarActivity<SupplierAddPresenter> implements ISupplierAddView, ImageListAdapter.OnImageClickListener {
    private TextView tvTitle;
    /**
     * Null means create mode and non-null means edit mode; the title and the submit branch both
     * depend on it.
     */
    private PostSupplierListBody mSupplierInfo;
    /**
     * 基础信息
     */
    private ItemInputView iivSupplierName;
    private ItemInputView iivSupplierAddress;
    private ItemInputView iivContact;
    private ItemInputView iivTelephone;
    private ItemInputView iivLegalPerson;
    private ItemInputView iivIntroduction;
    private ItemInputView iivMajorProduct;
    private ItemInputView iivRemark;
    private ItemInputView iivLicence;
    private ItemInputView iivLicenceRange;
    private ItemInputView iivLicenceStartTime;
    private ItemInputView iivLicenceEndTime;
    /**
     * 图片信息
     */
    private SpeedRecyclerView srvImageContainer;
    private CardScaleHelper mCardScaleHelper = null;
    private ImageContainerAdapter imageAdapter;
    /**
     * Holds a single entry, vendorImgs itself, so the container adapter shows the supplier's
     * images as group 0.
     */
    private List<List<String>> imageLists;

    /**
     * Image URLs or paths for the supplier, changed in place after initData rather than
     * reassigned, because imageLists, the preview lambda and the submit all read this one list
     * object.
     */
    private List<String> vendorImgs;

    /**
     * 弹框
     */
    private DatePickerDialog datePickerDialog;
    private LongTextEditDialog longTextEditDialog;

    /**
     * The "supplierInfo" key must match the one getExtra reads; passing null opens the screen in
     * create mode.
     */
    public static Bundle buildBundle(PostSupplierListBody item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("supplierInfo", item);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier_add;
    }

    @Override
    public void getExtra() {
        mSupplierInfo = (PostSupplierListBody)getIntent().getSerializableExtra("supplierInfo");
    }

    @Override
    public SupplierAddPresenter getPresenter() {
        return new SupplierAddPresenter(this);
    }

    @Override
    protected void init() {
        iivSupplierName = findView(R.id.iivSupplierName);
        iivSupplierAddress = findView(R.id.iivSupplierAddress);
        iivContact = findView(R.id.iivContact);
        iivTelephone = findView(R.id.iivTelephone);
        iivLegalPerson = findView(R.id.iivLegalPerson);
        iivIntroduction = findView(R.id.iivIntroduction);
        iivMajorProduct = findView(R.id.iivMajorProduct);
        iivRemark = findView(R.id.iivRemark);
        iivLicence = findView(R.id.iivLicence);
        iivLicenceRange = findView(R.id.iivLicenceRange);
        iivLicenceStartTime = findView(R.id.iivLicenceStartTime);
        iivLicenceEndTime = findView(R.id.iivLicenceEndTime);

        srvImageContainer = findView(R.id.srvImageContainer);

        initDialog();
        initData();
    }

    /**
     * Both dialogs are created once and shared by every field; each show call rebinds the listener
     * to the view that was tapped.
     */
    private void initDialog(){
        datePickerDialog = new DatePickerDialog.Builder(this).setMinYear(1996).build();
        longTextEditDialog = new LongTextEditDialog(this);
    }

    /**
     * Dereferences tvTitle, so initTitleBar must have run before init. In create mode both licence
     * dates default to today, so the date picker always has text to start from.
     */
    private void initData(){
        imageLists = new ArrayList<>();
        vendorImgs = new ArrayList<>();
        if (mSupplierInfo == null){
            tvTitle.setText("新增供应商信息");
            iivLicenceStartTime.setText(DateUtils.dateFromString(new Date()));
            iivLicenceEndTime.setText(DateUtils.dateFromString(new Date()));
        }else {
            tvTitle.setText("编辑供应商信息");
            iivSupplierName.setText(mSupplierInfo.getSupplierName());
            iivSupplierAddress.setText(mSupplierInfo.getAddress());
            iivContact.setText(mSupplierInfo.getContactName());
            iivTelephone.setText(mSupplierInfo.getContactTel());
            iivLegalPerson.setText(mSupplierInfo.getLegalRepresentative());
            iivIntroduction.setText(mSupplierInfo.getIntroduction());
            iivMajorProduct.setText(mSupplierInfo.getSupplierProduct());
            iivRemark.setText(mSupplierInfo.getRemark());
            iivLicence.setText(mSupplierInfo.getLicenseNumber());
            iivLicenceRange.setText(mSupplierInfo.getBusinessScope());
            iivLicenceStartTime.setText(TimeUtils.strToYYYY_MM_DD(mSupplierInfo.getIssuedDate()));
            iivLicenceEndTime.setText(TimeUtils.strToYYYY_MM_DD(mSupplierInfo.getExpirationDate()));

            // A null file list leaves vendorImgs empty; otherwise each file's URL is copied in
            // list order.
            if (mSupplierInfo.getFoodSupplierFileVoList() != null) {
                for (PostSupplierListBody.FoodSupplierFileVoListBean foodSupplierFileVoListBean : mSupplierInfo.getFoodSupplierFileVoList()) {
                    vendorImgs.add(foodSupplierFileVoListBean.getFileUrl());
                }
            }
        }
        initImageContainer();
    }

    private void initImageContainer() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        srvImageContainer.setLayoutManager(linearLayoutManager);

        // Replaces the list made in initData; its only entry is vendorImgs by reference, not a
        // copy.
        imageLists = new ArrayList<>();
        imageLists.add(vendorImgs);

        imageAdapter = new ImageContainerAdapter(this, imageLists);
        // The clicked view's tag is used as the index into vendorImgs, so the preview opens on
        // that image.
        imageAdapter.setOnImageClickListener(view -> {
            new ImagePreViewDialog(this, vendorImgs, (Integer) view.getTag()).show();
        });

        // Clears any fling listener before the adapter and the CardScaleHelper are attached to
        // this RecyclerView.
        srvImageContainer.setOnFlingListener(null);
        srvImageContainer.setAdapter(imageAdapter);

        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(srvImageContainer);
    }

    @Override
    protected void setListener() {
        // Both date fields share one handler; the tapped view decides which field receives the
        // picked date.
        iivLicenceStartTime.setOnTextClickListener(this::showDatePickerDialog);
        iivLicenceEndTime.setOnTextClickListener(this::showDatePickerDialog);

        iivSupplierName.setOnTextClickListener(view -> {
            showLongTextEditDialog("供应商名称",view);
        });
        iivSupplierAddress.setOnTextClickListener(view -> {
            showLongTextEditDialog("供应商地址",view);
        });
        iivIntroduction.setOnTextClickListener(view -> {
            showLongTextEditDialog("供方简介",view);
        });
        iivRemark.setOnTextClickListener(view -> {
            showLongTextEditDialog("其他备注",view);
        });
        iivLicenceRange.setOnTextClickListener(view -> {
            showLongTextEditDialog("许可证范围",view);
        });

        // Only the supplier name is required; an empty name shows a toast and sends nothing. Edit
        // mode passes the original id so the presenter changes that record instead of creating a
        // new one.
        ClickView(findView(R.id.tvSubmit)).subscribe(o -> {
            if (TextUtils.isEmpty(iivSupplierName.getInputText())){
                ToastUtil.showToast("请输入供应商名称！");
                return;
            }
            if (mSupplierInfo == null){
                mPresenter.saveSupplierInfo(getValue(),vendorImgs);
            }else {
                mPresenter.modifiedSupplierInfo(mSupplierInfo.getId(),getValue(),vendorImgs);
            }
        });
    }

    /**
     * Builds the request from the current text of every field; the two dates are sent as the text
     * shown in their fields.
     */
    private PostSupplierBean getValue(){
        PostSupplierBean postSupplierBean = new PostSupplierBean();
        postSupplierBean.setSupplierName(iivSupplierName.getInputText());
        postSupplierBean.setAddress(iivSupplierAddress.getInputText());
        postSupplierBean.setContactName(iivContact.getInputText());
        postSupplierBean.setContactTel(iivTelephone.getInputText());
        postSupplierBean.setLegalRepresentative(iivLegalPerson.getInputText());
        postSupplierBean.setIntroduction(iivIntroduction.getInputText());
        postSupplierBean.setSupplierProduct(iivMajorProduct.getInputText());
        postSupplierBean.setRemark(iivRemark.getInputText());
        postSupplierBean.setLicenseNumber(iivLicence.getInputText());
        postSupplierBean.setBusinessScope(iivLicenceRange.getInputText());
        postSupplierBean.setIssuedDate(iivLicenceStartTime.getInputText());
        postSupplierBean.setExpirationDate(iivLicenceEndTime.getInputText());
        return postSupplierBean;
    }

    /**
     * The shared dialog's commit listener is replaced on every call, so a commit writes into the
     * most recently tapped field. The committed text is read from the tag of the view the dialog
     * passes back, and the cast requires the tapped view to be an EditText.
     */
    private void showLongTextEditDialog(String string, View view) {
        longTextEditDialog.setTitleText(string);
        longTextEditDialog.setContentData(((EditText)view).getText().toString());
        longTextEditDialog.setOnCommitListener(view1 -> {
            ((EditText)view).setText((String)view1.getTag());
        });
        longTextEditDialog.show();
    }

    /**
     * Seeds the picker with the field's current text parsed as a date, then writes the picked
     * timestamp back as text formatted by DateUtils.timeStampToYYDDMM.
     */
    private void showDatePickerDialog(View view) {
        datePickerDialog.setInitialDate(DateUtils.strToDate(((TextView)view).getText().toString()));
        datePickerDialog.setListener(timeStampl -> {
            ((TextView)view).setText(DateUtils.timeStampToYYDDMM(timeStampl));
        });
        datePickerDialog.show();
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // tvTitle is the title bar's center view; initData later writes the create or edit caption
        // into it.
        tvTitle = (TextView) titleBar.center;
    }

    @Override
    public void onSaveSuccess() {
        // SupplierInfoActivity refetches the supplier on this event, so the detail screen shows
        // the saved values once this one finishes.
        EventBus.getDefault().post(new SupplierChangeEvent());
        finish();
    }

    @Override
    public void onAddClick(int position) {
        ArrayList<String> select = new ArrayList<>();
        if (position == 0){
            select.addAll(vendorImgs);
        }
        if (position >= 0){
            MultiImageSelector.create()
                    //显示相机
                    .showCamera(true)
                    //最大选择图片数量
                    .count(4)
                    //选择模式
                    .multi()
                    //默认选择图片,回显
                    .origin(select)
                    .start(this, position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when resultCode equals 26214; any other result leaves the
        // images as they were.
        if (resultCode == 26214) {
            ArrayList<String> select = data.getStringArrayListExtra("select_result");
            /**
             * 存储选择图片并赋给全局变量，当再次选择照片时在此基础上连续选取
             */
            if (requestCode == 0){
                // clear plus addAll keeps the same list object, so the adapter, the preview and
                // the submit all see the new selection. For example, with 2 images preselected and
                // 1 more picked, the selector returns 3 and the list becomes exactly those 3.
                vendorImgs.clear();
                vendorImgs.addAll(select);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }
}
