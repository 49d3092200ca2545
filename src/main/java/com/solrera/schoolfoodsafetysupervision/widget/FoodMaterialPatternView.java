/*
 * Extends the food material row with produce date and shelf life inputs, which apply only to the
 * PATTERN package type. The extra inputs are bound and given defaults in onFinishInflate, after
 * the base class has inflated and registered. setPattern shows or hides them, and setModifiedMode
 * fills every field from an existing record. Callers run isFillEnough before setPostBean, which
 * adds the package type and, for PATTERN, the date and shelf life.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.solrera.libhikvision.util.StringUtils;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMaterialBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.ProductPackageType;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;
import com.solrera.schoolfoodsafetysupervision.utils.BaseDataUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.Calendar;

public class FoodMaterialPatternView extends FoodMaterialBaseView {
    ItemInputView iivProduceDate;
    ItemInputViewWithUnit iivShelfLife;
    /**
     * Set by setModifiedMode and setPattern; setModifiedMode reads it to decide whether to fill
     * the date and shelf life.
     */
    ProductPackageType defaultPackageType = ProductPackageType.UNPATTERN;
    private ProductPackageType defaultProductType = ProductPackageType.UNPATTERN;

    public FoodMaterialPatternView(Context context) {
        super(context);
    }

    public FoodMaterialPatternView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FoodMaterialPatternView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null record marks a new row: the delete icon is shown and the fields keep their defaults.
     * A record marks an edit: delete is hidden and the fields are filled, including picker tags
     * built over the record so setPostBean's casts succeed. Visibility of the date and shelf life
     * rows is left to setPattern.
     */
    public void setModifiedMode(ProductPackageType type, GetMaterialDetailBody mMaterialInfo) {
        defaultPackageType = type;
        iv_delete.setVisibility(mMaterialInfo == null ? VISIBLE : GONE);
        if (mMaterialInfo == null) return;
        if (defaultPackageType == ProductPackageType.PATTERN) {
            iivProduceDate.setText(TimeUtils.strToYYYY_MM_DD(mMaterialInfo.getProductionDate()));
            // Converts the number to text, e.g. 3 becomes "3".
            iivShelfLife.setText(mMaterialInfo.getExpirationTime() + "");
            iivShelfLife.setUnitText(mMaterialInfo.getExpirationUnit());
        }


        iivBarCode.setText(mMaterialInfo.getBarCode());
        if (mMaterialInfo.getFoodMaterialInspectionVoList() != null && !mMaterialInfo.getFoodMaterialInspectionVoList().isEmpty()){
            // Only the first inspection's result is shown.
            iivDetect.setText(mMaterialInfo.getFoodMaterialInspectionVoList().get(0).getInspectionResult());
        }
        iivProductName.setText(mMaterialInfo.getProductName());
        IPickerInfo categoryInfo = new IPickerInfo() {
            @Override
            public String getUniqueId() {
                return mMaterialInfo.getCategoryCode();
            }

            @Override
            public String getDisplayStr() {
                return mMaterialInfo.getCategoryName();
            }
        };
        iivFoodType.setTag(categoryInfo);
        iivFoodType.setText(categoryInfo.getDisplayStr());
        iivPurchaseNumber.setText(StringUtils.formatDouble(mMaterialInfo.getPurchaseQuantity()));
        iivPurchaseNumber.setUnitText(mMaterialInfo.getPurchaseUnit());
        IPickerInfo pickerInfo = new IPickerInfo() {
            @Override
            public String getUniqueId() {
                return mMaterialInfo.getProductId();
            }

            @Override
            public String getDisplayStr() {
                return mMaterialInfo.getProductName();
            }
        };
        iivProductName.setTag(pickerInfo);

    }

    @Override
    protected void onFinishInflate() {
        // super runs first so the base init and EventBus registration are done before the extra
        // views are bound.
        super.onFinishInflate();
        iivProduceDate = findViewById(R.id.iivProduceDate);
        iivShelfLife = findViewById(R.id.iivShelfLife);
        // The produce date defaults to today, passing the current millisecond time as a string to
        // strToYYYY_MM_DD.
        iivProduceDate.setText(TimeUtils.strToYYYY_MM_DD(Calendar.getInstance().getTimeInMillis() + ""));
        iivProduceDate.setOnTextClickListener(v -> {
            if (listener != null) {
                listener.onShowProduceDate(iivProduceDate);
            }
        });
        iivShelfLife.setOnUnitTextClickListener(v -> {
            if (listener != null) {
                listener.onShowShelfLife(iivShelfLife);
            }
        });
        // The shelf life defaults to 3 in the second unit of date_unit_array.
        iivShelfLife.setText("3");
        iivShelfLife.setUnitText(BaseDataUtil.getUnitList(R.array.date_unit_array).get(1).getDisplayStr());
    }


    @Override
    protected void init() {
        super.init();
    }

    /**
     * Checks run in order and stop at the first failure, which shows an error and a toast and
     * returns false. The barcode is required only for PATTERN. The product name needs a tag, so
     * typed text with no chosen product fails. The food type is checked by its text, and the
     * purchase number only for emptiness.
     */
    public boolean isFillEnough(ProductPackageType type) {
        if (type == ProductPackageType.PATTERN && TextUtils.isEmpty(iivBarCode.getInputText())) {
            iivBarCode.getEtCenter().setError(getResources().getString(R.string.msg_input_bar_code));
            ToastUtil.showToast(R.string.msg_input_bar_code);
            return false;
        }
        if (iivProductName.getTag() == null) {
            iivProductName.getEtCenter().setError(getResources().getString(R.string.msg_input_material_name));
            ToastUtil.showToast(R.string.msg_input_material_name);
            return false;
        }

        if (TextUtils.isEmpty(iivFoodType.getInputText())) {
            ToastUtil.showToast(R.string.msg_input_food_type);
            return false;
        }
        if (TextUtils.isEmpty(iivPurchaseNumber.getInputText())) {
            iivPurchaseNumber.getEtCenter().setError(getResources().getString(R.string.msg_input_food_number));
            ToastUtil.showToast(R.string.msg_input_food_number);
            return false;
        }
        return true;
    }

    /**
     * Changes visibility only; hidden fields keep their values, and setPostBean sends them based
     * on its own type argument.
     */
    public void setPattern(ProductPackageType patternPackage) {
        defaultPackageType = patternPackage;
        if (patternPackage == ProductPackageType.PATTERN) {
            iivShelfLife.setVisibility(VISIBLE);
            iivProduceDate.setVisibility(VISIBLE);
        } else {
            iivShelfLife.setVisibility(GONE);
            iivProduceDate.setVisibility(GONE);
        }
    }

    @Override
    public void setPostBean(PostMaterialBean bean, ProductPackageType productPackageType) {
        super.setPostBean(bean, productPackageType);
        // The package type's display string is always sent, whatever type was passed.
        bean.setPackageType(productPackageType.getDisplayStr());

        if (productPackageType == ProductPackageType.PATTERN) {
            bean.setProductionDate(iivProduceDate.getInputText());
            // Shelf life text is parsed as a long, e.g. "3" becomes 3.
            bean.setExpirationTime(Long.parseLong(iivShelfLife.getInputText()));
            bean.setExpirationUnit(iivShelfLife.getUnitText());
        }
    }


}
