/*
 * Form for adding an accompanied-meal record; a successful save notifies the list screen. init
 * binds the views and builds the date and long-text dialogs, and initDialog starts the meal-type
 * dictionary load. When that load finishes, onGetDictionarySuccess supplies the meal-type picker
 * and only then makes the meal-type field clickable. Food items come back from
 * ReservedFoodAddActivity2 through onActivityResult into list, and one photo from PictureSelector
 * is kept in imgs. Submit passes all of this to AddDinnerPresenter.addDinner. onSaveDataSuccess
 * then posts MaterialChangeEvent and closes the screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.dinner;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.solrera.library.util.DateUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.MaterialChangeEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.LongTextEditDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.AddDinnerPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved.ReservedFoodAddActivity2;
import com.solrera.schoolfoodsafetysupervision.ui.widget.RoundedImageView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.GlideEngine;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.PicSelectUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAddDinnerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDinnerRecordActivity extends BaseTitleBarActivity<AddDinnerPresenter> implements IAddDinnerView {
    /**
     * Request code for the food picker, checked in onActivityResult together with result code
     * ReservedFoodAddActivity2.RESULT_ADD_FOOD.
     */
    private static final int REQUEST_FODOS = 0xF6;
    private ItemInputView iivDate;
    private ItemInputView iivMealType;
    private ItemInputView iivFoodName;
    private ItemInputView iivDinnerPerson;
    private ItemInputView iivPosition;
    ImageView ivDelete;
    private ItemInputView iivEvaluate;
    private ItemInputView iivFeedBack;
    RoundedImageView ivImage;
    private TextView tvSubmit;

    /**
     * mealCode and mealName stay empty strings until a meal type is picked, and are sent as such
     * on submit otherwise.
     */
    private String mealCode = "";
    private String mealName = "";

    private DatePickerDialog datePickerDialog;
    /**
     * Null until onGetDictionarySuccess assigns it; showMealTypePickerDialog is only reachable
     * after that, because the click listener is wired there.
     */
    private SingleDataPickerDialog mealTypePickerDialog;
    private LongTextEditDialog longTextEditDialog;

    @Override
    public AddDinnerPresenter getPresenter() {
        return new AddDinnerPresenter(this);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("新增陪餐记录");
    }

    @Override
    protected @LayoutRes
    int getLayoutId() {
        return R.layout.activity_add_dinner_record;
    }

    @Override
    protected void init() {
        iivDate = findView(R.id.iivDate);
        iivMealType = findView(R.id.iivMealType);
        iivFoodName = findView(R.id.iivFoodName);
        iivDinnerPerson = findView(R.id.iivDinnerPerson);
        iivPosition = findView(R.id.iivPosition);
        ivDelete = findView(R.id.ivDelete);
        iivEvaluate = findView(R.id.iivEvaluate);
        iivFeedBack = findView(R.id.iivFeedBack);
        ivImage = findView(R.id.ivImage);
        tvSubmit = findView(R.id.tvSubmit);
        // No photo is selected at start, so the delete icon is hidden.
        ivDelete.setVisibility(View.GONE);
        initDialog();
        initData();
    }

    @Override
    protected void setListener() {
        iivDate.setOnTextClickListener(this::showDatePickerDialog);
        // The current selection goes to the picker through buildBundle, and the reply is matched
        // in onActivityResult by REQUEST_FODOS.
        iivFoodName.setOnTextClickListener(v -> LaunchUtil.launchActivity(this, ReservedFoodAddActivity2.class,
                ReservedFoodAddActivity2.buildBundle(list), REQUEST_FODOS));
        // One LongTextEditDialog serves both fields; showLongTextEditDialog resets its title,
        // content and commit listener on each call.
        iivEvaluate.setOnTextClickListener(v -> showLongTextEditDialog("评价", v));
        iivFeedBack.setOnTextClickListener(v -> showLongTextEditDialog("意见反馈", v));
        // Resets the preview to the add-photo placeholder and sets imgs to null, so the next
        // picker opens with nothing preselected and submit passes null to toUriStringLiST.
        ClickView(ivDelete).subscribe(o -> {
            ivImage.setImageResource(R.mipmap.bg_btn_add_photo);
            AddDinnerRecordActivity.this.imgs = null;
            ivDelete.setVisibility(View.GONE);
        });
        ClickView(ivImage).subscribe(o -> {
            // Preselects the current imgs and limits the choice to one image.
            PictureSelector.create(AddDinnerRecordActivity.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectedData(imgs)
                    .setMaxSelectNum(1)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // imgs is replaced even by an empty result, but the preview and delete
                            // icon change only when the result has an item.
                            imgs = result;
                            if (result.size() > 0) {
                                Glide.with(AddDinnerRecordActivity.this)
                                        .load(result.get(0).getAvailablePath())
                                        .into(ivImage);
                                ivDelete.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
        // Values are read from the fields at click time; the second argument is always an empty
        // string here.
        ClickView(tvSubmit).subscribe(o ->
                mPresenter.addDinner(
                        list,
                        "",
                        iivDate.getInputText(),
                        mealCode,
                        mealName,
                        iivFoodName.getInputText(),
                        iivDinnerPerson.getInputText(),
                        iivPosition.getInputText(),
                        iivEvaluate.getInputText(),
                        iivFeedBack.getInputText(),
                        PicSelectUtil.toUriStringLiST(imgs)
                )
        );

    }

    /**
     * Null until a photo is picked, and again after delete.
     */
    List<LocalMedia> imgs;

    private void initData() {
        // Uses the same formatter as the date picker callback, so showDatePickerDialog can parse
        // this text back with strToDate.
        iivDate.setText(DateUtils.timeStampToYYDDMMHHmm(System.currentTimeMillis()));
    }

    private void initDialog() {
        datePickerDialog = new DatePickerDialog.Builder(this)
                .setShowType(3)
                .setMinYear(1996)
                .build();
        longTextEditDialog = new LongTextEditDialog(this);

        // Starts the dictionary load; the meal-type picker arrives later in
        // onGetDictionarySuccess.
        mPresenter.initDictionary();
    }

    private void showMealTypePickerDialog(View view) {
        // The listener is re-set on each show, writing the chosen display text into the clicked
        // view and keeping its unique id and name for submit.
        mealTypePickerDialog.setOnItemSelectListener(item -> {
            ((TextView) view).setText(item.getDisplayStr());
            mealCode = item.getUniqueId();
            mealName = item.getDisplayStr();
        });
        mealTypePickerDialog.show();
    }

    private void showLongTextEditDialog(String title, View v) {
        longTextEditDialog.setTitleText(title);
        // The clicked view must be an EditText; on commit, the dialog's new text is read from the
        // tag of the view it passes back.
        longTextEditDialog.setContentData(((EditText) v).getText().toString());
        longTextEditDialog.setOnCommitListener(o -> {
            ((EditText) v).setText((String) o.getTag());
        });
        longTextEditDialog.show();
    }

    private void showDatePickerDialog(View view) {
        // The picker starts at the date currently shown in the field.
        datePickerDialog.setInitialDate(DateUtils.strToDate(((TextView) view).getText().toString()));
        datePickerDialog.setListener(mills -> {
            ((TextView) view).setText(DateUtils.timeStampToYYDDMMHHmm(mills));
        });
        datePickerDialog.show();
    }

    /**
     * Holds the selected food items shared by the picker launch and addDinner; onActivityResult
     * replaces its contents in place.
     */
    ArrayList<IPickerInfo> list = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FODOS && resultCode == ReservedFoodAddActivity2.RESULT_ADD_FOOD) {
            // When the codes match, data is used without a null check; the food list is read from
            // the "KEY_FOODS_LIST" extra.
            List<IPickerInfo> temp = (List<IPickerInfo>) data.getSerializableExtra("KEY_FOODS_LIST");
            // The list is cleared before the empty check. A null or empty result drops the old
            // selection and clears iivFoodName's text.
            list.clear();
            if (temp == null || temp.isEmpty()) {
                iivFoodName.setText("");
                return;
            }
            list.addAll(temp);
            // Joins display strings with commas and cuts the last one: "Rice" and "Soup" give
            // "Rice,Soup," and then "Rice,Soup". temp is non-empty here, so the buffer always ends
            // with a comma to cut.
            StringBuffer stringBuffer = new StringBuffer();
            for (IPickerInfo str : temp) {
                stringBuffer.append(str.getDisplayStr() + ",");
            }
            iivFoodName.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
        }
    }

    @Override
    public void onSaveDataSuccess() {
        // Posting before finish lets AccDinnerActivity refresh its list through dataChangeEvent.
        EventBus.getDefault().post(new MaterialChangeEvent());
        ToastUtil.showToast("保存成功");
        finish();
    }

    @Override
    public void onGetDictionarySuccess(SingleDataPickerDialog<GetDicDetailBody> dialog) {
        mealTypePickerDialog = dialog;
        // Until this runs, clicks on the meal-type field do nothing.
        iivMealType.setOnTextClickListener(v -> showMealTypePickerDialog(v));
    }
}
