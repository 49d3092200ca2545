/*
 * A form row for one purchased food material. After inflation it binds its input views, routes
 * picker clicks to an IFoodOperatorListener, and registers itself on the default EventBus. The
 * barcode scanner and the oil test screen are started with this view's hashCode under
 * CLS_HASH_CODE, and results return as FoodMaterialEvent, which only the matching view applies.
 * Scanned JSON fills the inputs through setUpAllData, which also attaches IPickerInfo tags to the
 * product name and food type. setPostBean later reads those tags and the inputs into a
 * PostMaterialBean.
 */
package com.solrera.schoolfoodsafetysupervision.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.solrera.libhikvision.util.StringUtils;
import com.solrera.library.util.GsonUtils;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.Strings;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMaterialBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostProductBody;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.QRBean;
import com.solrera.schoolfoodsafetysupervision.enums.ProductPackageType;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MipcaActivityCapture;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.OilTypeChooseActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;
import com.solrera.schoolfoodsafetysupervision.utils.BaseDataUtil;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.OilResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FoodMaterialBaseView extends RelativeLayout {
    /**
     * Undoes the registration made in onFinishInflate; until it runs, the default bus keeps this
     * view as a subscriber for FoodMaterialEvent.
     */
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callbacks through which the host opens pickers and handles removal. This class fires
     * onDeleteView, onShowProductName, onShowPurchaseNumber and onShowFoodType, and
     * FoodMaterialPatternView fires the produce date and shelf life ones.
     */
    public interface IFoodOperatorListener {
        void onDeleteView(FoodMaterialBaseView view);

        void onShowProduceDate(ItemInputView view);

        void onShowShelfLife(ItemInputViewWithUnit view);

        void onShowProductName(ItemInputView productView, ItemInputView foodTypeView);

        void onShowPurchaseNumber(ItemInputViewWithUnit itemInputView);

        void onShowFoodType(ItemInputView iivFoodType);
    }

    public IFoodOperatorListener getListener() {
        return listener;
    }

    public void setListener(IFoodOperatorListener listener) {
        this.listener = listener;
    }

    public List<IPickerInfo> list = new ArrayList<>();
    public List<PostProductBody> listProductList = new ArrayList<>();
    List<String> strList = new ArrayList<>();
    /**
     * May stay null; every click handler checks it before calling, so clicks with no listener do
     * nothing.
     */
    protected IFoodOperatorListener listener;
    ImageView iv_delete;
    protected ItemInputView iivBarCode;
    protected ItemInputView iivDetect;
    /**
     * Its tag, not its text, holds the chosen product as an IPickerInfo; setPostBean reads the id
     * and name from that tag.
     */
    ItemInputView iivProductName;
    ItemInputView iivFoodType;
    ItemInputViewWithUnit iivPurchaseNumber;

    public FoodMaterialBaseView(Context context) {
        super(context);
    }

    public FoodMaterialBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FoodMaterialBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // init runs before registration, so the input fields exist before any event can be
        // delivered.
        init();

        EventBus.getDefault().register(this);
        // Sent to the scanner and oil screens as CLS_HASH_CODE; onMassageEvent ignores events
        // carrying any other value, so several rows on one screen do not receive each other's
        // results.
        code = hashCode();

    }


    protected void init() {
        iv_delete = findViewById(R.id.iv_delete);

        iivBarCode = findViewById(R.id.iivBarCode);
        iivDetect = findViewById(R.id.iivDetect);
        iivProductName = findViewById(R.id.iivProductName);
        iivFoodType = findViewById(R.id.iivFoodType);
        iivPurchaseNumber = findViewById(R.id.iivPurchaseNumber);
        // The unit defaults to the first entry of good_unit_array.
        iivPurchaseNumber.setUnitText(BaseDataUtil.getUnitList(R.array.good_unit_array).get(0).getDisplayStr());
        // Calls the private no-argument overload that wires the click and text handlers, not the
        // public listener setter.
        setListener();
    }

    private void setListener() {
        iivProductName.setOnTextClickListener(v -> {
            if (listener != null) {
                listener.onShowProductName(iivProductName, iivFoodType);
            }
        });

        iivPurchaseNumber.setOnUnitTextClickListener(v -> {
            if (listener != null) {
                listener.onShowPurchaseNumber(iivPurchaseNumber);
            }
        });

        iivFoodType.setOnTextClickListener(v -> {
            if (listener != null) {
                listener.onShowFoodType(iivFoodType);
            }
        });
        iv_delete.setOnClickListener(v -> {
            LogUtil.d("===================iv_delete");
            if (listener != null) {
                listener.onDeleteView(this);
            }
        });

        iivProductName.getEtCenter().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The test row is re-evaluated on every edit and shows only while the product name
                // contains 油.
                if (s.toString().contains("油")){
                    iivDetect.setVisibility(VISIBLE);
                } else {
                    iivDetect.setVisibility(GONE);
                }
            }
        });

        iivBarCode.setOnImageClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), MipcaActivityCapture.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The scan result comes back as an eventBarCode FoodMaterialEvent tagged with this
            // code.
            intent.putExtra(CLS_HASH_CODE, code);
            getContext().startActivity(intent);
        });

        iivDetect.setOnTextClickListener(v -> {
            Bundle bundle = new Bundle();
            // The chosen oil result comes back as an eventDetect FoodMaterialEvent carrying this
            // code.
            bundle.putInt(CLS_HASH_CODE,code);
            LaunchUtil.launchActivity(getContext(),OilTypeChooseActivity.class,bundle);
        });
    }

    /**
     * Writes this row's inputs into bean. An oil inspection entry is added only when the name
     * contains 油 and an oil result has arrived. The product name must carry an IPickerInfo tag,
     * and the purchase number must parse as a double, e.g. "2.5" becomes 2.5;
     * FoodMaterialPatternView.isFillEnough checks the tag and non-empty quantity before this.
     */
    public void setPostBean(PostMaterialBean bean, ProductPackageType productPackageType) {
        bean.setBarCode(iivBarCode.getInputText());

        if (iivProductName.getInputText().contains("油") && oilResult != null){
            PostMaterialBean.FoodMaterialInspectionFormList foodMaterialInspectionFormList = new PostMaterialBean.FoodMaterialInspectionFormList();
            foodMaterialInspectionFormList.setInspectionItem("极性组分");
            foodMaterialInspectionFormList.setInspectionLimit("<=27%");
            foodMaterialInspectionFormList.setInspectionStandard("GB 2716-2018  食品安全国家标准 植物油");
            foodMaterialInspectionFormList.setMeasureUnit("%");
            // The percent sign is stripped, e.g. "12.5%" is sent as "12.5".
            foodMaterialInspectionFormList.setMeasureValue(oilResult.getValue().replace("%",""));
            foodMaterialInspectionFormList.setNewDetect(true);
            foodMaterialInspectionFormList.setInspectionResult(iivDetect.getInputText());

            List<PostMaterialBean.FoodMaterialInspectionFormList> foodMaterialInspectionFormLists = new ArrayList<>();
            foodMaterialInspectionFormLists.add(foodMaterialInspectionFormList);

            bean.setFoodMaterialInspectionAppForms(foodMaterialInspectionFormLists);
        }

        bean.setProductId((((IPickerInfo) iivProductName.getTag()).getUniqueId()));
        bean.setProductName(((IPickerInfo) iivProductName.getTag()).getDisplayStr());
        IPickerInfo pickerInfo = (IPickerInfo) iivFoodType.getTag();
        // The food type is optional here; without a tag the category fields stay unset.
        if (pickerInfo != null) {
            bean.setCategoryName(pickerInfo.getDisplayStr());
            bean.setCategoryCode(pickerInfo.getUniqueId());
        }
        bean.setPurchaseQuantity(Double.parseDouble(iivPurchaseNumber.getInputText()));

        bean.setPurchaseUnit(iivPurchaseNumber.getUnitText());

    }

    /**
     * Message delivered to every registered row. hashCode names the target row's code, eventType
     * picks barcode or oil handling, result holds the scanned text and oilResult holds the oil
     * test. The constructor always sets eventType, so its field default is never the effective
     * value.
     */
    public static class FoodMaterialEvent {
        public String result;
        public int eventType = FoodMaterialBaseView.eventBarCode;
        public int hashCode;

        public FoodMaterialEvent(int hashCode, int eventType) {
            this.hashCode = hashCode;
            this.eventType = eventType;
        }

        OilResult oilResult;

        public OilResult getOilResult() {
            return oilResult;
        }

        public void setOilResult(OilResult oilResult) {
            this.oilResult = oilResult;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    // 扫描二维码
    public final static int eventBarCode = 1010;
    // 检测结果
    public final static int eventDetect = 1011;
    public final static String CLS_HASH_CODE = "clsHashCode";
    public OilResult oilResult;

    /**
     * Uses EventBus's default POSTING mode and runs on the posting thread, so the view updates
     * here need the event posted from the main thread.
     */
    @Subscribe
    public void onMassageEvent(FoodMaterialEvent event) {
        if (event.hashCode != code) return;

        if (event.eventType == eventBarCode) {
            parserResultAndSetUpData(event.result);
        } else if (event.eventType == eventDetect) {
            // Kept for setPostBean, which builds the oil inspection entry from it.
            oilResult = event.getOilResult();
            iivDetect.setText(event.getOilResult().isPass());
        }
    }

    /**
     * Reads the scan as QRBean JSON and copies its fields into a GetMaterialDetailBody. Any
     * Throwable, for example a parse error or Integer.valueOf on a missing or non-numeric purchase
     * number, falls through to the catch, where the raw text is placed in the barcode field.
     */
    private void parserResultAndSetUpData(String result) {
        try {
            QRBean materialBean = GsonUtils.fromJson(result, QRBean.class);
            GetMaterialDetailBody mMaterialInfo = new GetMaterialDetailBody();
            mMaterialInfo.setProductName(materialBean.getProductName());
            mMaterialInfo.setProductId(materialBean.getProductCode());
            mMaterialInfo.setPurchaseQuantity(Integer.valueOf(materialBean.getPurchaseNumber()));
            mMaterialInfo.setPurchaseUnit(materialBean.getPurchaseNumberUnit());

            // 包装类型
            mMaterialInfo.setPackageType(materialBean.getPackageType());
            // 生产日期
            mMaterialInfo.setProductionDate(materialBean.getProductDate());
            // 保质期
            mMaterialInfo.setExpirationTime(Strings.toInt(materialBean.getShelfLife()));
            // 保质期单位
            mMaterialInfo.setExpirationUnit(materialBean.getShelfLifeUnit());
            // 食品类别名称
            mMaterialInfo.setCategoryName(materialBean.getFoodCat());
            // 食品类别code
            mMaterialInfo.setCategoryCode(materialBean.getFoodCatId());
            // 感官判定
            mMaterialInfo.setSensoryQuality("合格".equals(materialBean.getFeelJudge()));
            // 供应商
            mMaterialInfo.setSupplierName(materialBean.getSupplier());
            // 供应商code
            mMaterialInfo.setSupplierId(materialBean.getSupplierCode());
            // 签收人员名称
            mMaterialInfo.setCheckPersonName(materialBean.getSignPerson());
            // 签收人员code
            mMaterialInfo.setCheckPersonId(materialBean.getSignPersonCode());
            // 采购日期
            mMaterialInfo.setPurchaseDate(materialBean.getPurchaseDate());
            // The base setUpAllData applies only the barcode, name, purchase quantity and unit,
            // and category, plus the two picker tags; the other fields set above are not shown on
            // screen by this class.
            setUpAllData(mMaterialInfo);
        } catch (Throwable e) {
            e.printStackTrace();
            //非标准扫码上传
            if (!TextUtils.isEmpty(result))
                iivBarCode.setText(result);
        }
    }

    /**
     * Set once in onFinishInflate; zero until then.
     */
    int code;

    /**
     * The tags are anonymous IPickerInfo objects that call mMaterialInfo's getters when read, so
     * they report its current values rather than a copy made here.
     */
    protected void setUpAllData(GetMaterialDetailBody mMaterialInfo) {
        iivBarCode.setText(mMaterialInfo.getBarCode());
        iivProductName.setText(mMaterialInfo.getProductName());
        // The purchase quantity is formatted as text by StringUtils.formatDouble.
        iivPurchaseNumber.setText(StringUtils.formatDouble(mMaterialInfo.getPurchaseQuantity()));
        iivPurchaseNumber.setUnitText(mMaterialInfo.getPurchaseUnit());
        iivFoodType.setText(mMaterialInfo.getCategoryName());
        iivFoodType.setTag(new IPickerInfo() {
            @Override
            public String getUniqueId() {
                return mMaterialInfo.getCategoryCode();
            }

            @Override
            public String getDisplayStr() {
                return mMaterialInfo.getCategoryName();
            }
        });
        iivProductName.setTag(new IPickerInfo() {
            @Override
            public String getUniqueId() {
                return mMaterialInfo.getProductId();
            }

            @Override
            public String getDisplayStr() {
                return mMaterialInfo.getProductName();
            }
        });

    }

}
