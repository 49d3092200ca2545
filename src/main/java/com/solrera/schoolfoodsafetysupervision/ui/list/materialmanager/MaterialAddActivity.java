/*
 * Provides a screen for entering a new food-material record, or for editing one passed in the
 * intent under "materialInfo". A header holds the purchase date, package type, sensory check,
 * production date, shelf life, supplier and signer. One or more inflated cards in ll_list hold the
 * per-item entries, and a package-type change made through changeView reaches the header and every
 * card. Pickers with fixed data are built in initDialog, while those fed by server lists are built
 * only in the on...Success callbacks, so their click handlers do nothing until then. Submit hands
 * all of this, plus the ticket image list, to the presenter's addMaterialFoods, and onSaveSuccess
 * posts a change event and closes the screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.solrera.library.network.NetworkConfig;
import com.solrera.library.util.DateUtils;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodCategoryBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialProductBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostProductBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.UnitInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.MaterialChangeEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.enums.ProductPackageType;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.presenter.MaterialAddPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ImageListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.test.DebugActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;
import com.solrera.schoolfoodsafetysupervision.utils.BaseDataUtil;
import com.solrera.schoolfoodsafetysupervision.utils.Log2FileUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IMaterialAddView;
import com.solrera.schoolfoodsafetysupervision.widget.FoodMaterialBaseView;
import com.solrera.schoolfoodsafetysupervision.widget.FoodMaterialPatternView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增食材
 *
 */
public class MaterialAddActivity extends BaseTitleBarActivity<MaterialAddPresenter> implements IMaterialAddView, ImageListAdapter.OnImageClickListener {
    private ImageView iv_add_card;
    private LinearLayout ll_list;
    private SingleDataPickerDialog<UnitInfo> unitPickerDialog;
    private SingleDataPickerDialog vendorPickerDialog;
    private SingleDataPickerDialog packTypePickerDialog;
    private SingleDataPickerDialog feelJudgedialog;
    private SingleDataPickerDialog shelfPickerDialog;
    private DatePickerDialog datePickerDialog;
    private SingleDataPickerDialog foodTypeChooseDialog;
    /**
     * Cards in the order they were added; it mirrors ll_list's children, because addCardView and
     * onDeleteView update both together.
     */
    private List<FoodMaterialPatternView> card;
    /**
     * Null until onGetAllProductListSuccess builds it, and showAllProductName returns early while
     * it is null.
     */
    private SingleDataPickerDialog productSelectDialog;

    /**
     * Despite the name, this holds the current package type: changeView overwrites it, new cards
     * take their pattern from it, and submit sends it.
     */
    private ProductPackageType defaultPackageType;//默认包装类型

    private GetMaterialDetailBody mMaterialInfo;//编辑食材
    private TextView tvTitle;
    private List<String> ticketCertificateImgs;//票据图
    private ItemInputView iivPurchaseDate;
    private ItemInputView iivPackType;
    private ItemInputView iivFeelJudge;
    private ItemInputView iivProduceDate;
    private ItemInputViewWithUnit iivShelfLife;
    private ItemInputView iivSupplier;
    private ItemInputView iivSignPerson;
    /**
     * Set either from the supplier picker, from the first supplier in the loaded list, or from the
     * edited record in setUpAllData.
     */
    private IPickerInfo selectedSupplier;//选中的供应商
    private IPickerInfo selectedCheckPerson;//选中的 签收人
    private ImageListAdapter imageListAdapter;
    private RecyclerView rvContent;
    /**
     * Stays null until onGetBlankCatListSuccess receives a non-empty list, and is then passed as
     * is to addToEmptyCategory.
     */
    PostFoodCategoryBody emptyCategory;
    /**
     * Null until a non-empty person list arrives, and the sign-person click handler returns early
     * while it is null.
     */
    private SingleDataPickerDialog staffSelectDialog;

    {
        defaultPackageType = ProductPackageType.UNPATTERN;
        card = new ArrayList<>();
    }

    /**
     * 签收人的缓存 key
     */
    String MaterialAddActivity_iivSignPerson="MaterialAddActivity_iivSignPerson";


    @Override
    public void getExtra() {
        // Null means add mode; a non-null value switches initData, initDialog and the callbacks to
        // edit mode.
        mMaterialInfo = (GetMaterialDetailBody) getIntent().getSerializableExtra("materialInfo");
    }

    /**
     * Pairs with getExtra: the same "materialInfo" key is written here and read there.
     */
    public static Bundle buildBundle(GetMaterialDetailBody materialInfo) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("materialInfo", materialInfo);
        return mBundle;
    }

    @Override
    public MaterialAddPresenter getPresenter() {
        return new MaterialAddPresenter(this);
    }

    @Override
    protected void init() {
        // Finds every header view before initData runs, since initData and setUpAllData write to
        // these fields immediately.
        hideLoading();
        iv_add_card = (ImageView) findView(R.id.iv_add_card);
        ll_list = (LinearLayout) findView(R.id.ll_list);
        iivPurchaseDate = (ItemInputView) findView(R.id.iivPurchaseDate);
        iivPackType = (ItemInputView) findView(R.id.iivPackType);
        iivFeelJudge = (ItemInputView) findView(R.id.iivFeelJudge);
        iivProduceDate = (ItemInputView) findView(R.id.iivProduceDate);
        iivShelfLife = (ItemInputViewWithUnit) findView(R.id.iivShelfLife);
        iivSupplier = (ItemInputView) findView(R.id.iivSupplier);
        iivSignPerson = (ItemInputView) findView(R.id.iivSignPerson);
        rvContent = (RecyclerView) findView(R.id.rvContent);
        initData();
        initDialog();
    }

    private void initData() {

        // These only request the server lists; the dialogs that need them are created later in the
        // matching on...Success callbacks.
        mPresenter.getEmptyCategory();
        mPresenter.getStaffList();
        mPresenter.getFoodCatList();
        mPresenter.getVendorList();
        mPresenter.postAllProductName();

        // The list must exist before setUpAllData fills it and before initImageContainer hands it
        // to the adapter, so this line has to come first.
        ticketCertificateImgs = new ArrayList<>();
        if (mMaterialInfo == null) {
            iv_add_card.setVisibility(View.VISIBLE);
            initDefaultData();
            // Running after initDefaultData, this resets shelf life to "3" with the first time
            // unit and applies the unpatterned layout to the card just added.
            changeView(ProductPackageType.UNPATTERN);
        } else {
            iv_add_card.setVisibility(View.GONE);
            // tvTitle must already be assigned by initTitleBar at this point; this replaces the
            // add-mode title set there.
            tvTitle.setText("修改食材");
            setUpAllData(mMaterialInfo);
        }
        //长按标题进入调试页
        tvTitle.setOnLongClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(MaterialAddActivity.this, DebugActivity.class);
            startActivity(intent);
            // Returning false leaves the long press unconsumed.
            return false;
        });

        initImageContainer();
    }

    private void setUpAllData(GetMaterialDetailBody materialInfo) {
        // Only one card is created when editing, and add-card is hidden, so the record maps to a
        // single card.
        FoodMaterialPatternView foodMaterialPatternView = addCardView();

        defaultPackageType = ProductPackageType.getTypeByCode(materialInfo.getPackageType());

        foodMaterialPatternView.setModifiedMode(defaultPackageType, materialInfo);
        // changeView resets shelf life to "3", so it must run before the shelf-life lines below,
        // which then restore the stored value and unit.
        changeView(defaultPackageType);
        iivPurchaseDate.setText(TimeUtils.strToYYYY_MM_DD(materialInfo.getPurchaseDate()));
        iivPackType.setText(ProductPackageType.getTypeByCode(materialInfo.getPackageType()).getDisplayStr());
        iivFeelJudge.setText(getFeelGood(materialInfo.isSensoryQuality()));
        iivProduceDate.setText(TimeUtils.strToYYYY_MM_DD(materialInfo.getProductionDate()));
        iivShelfLife.setText(TextUtils.isEmpty(materialInfo.getExpirationTime() + "") ? "0" : (materialInfo.getExpirationTime() + ""));
        iivShelfLife.setUnitText(materialInfo.getExpirationUnit());
        // Wraps the record's supplier as a picker item so that submitting without reopening the
        // picker still sends the original supplier id.
        selectedSupplier = new IPickerInfo() {
            @Override
            public String getDisplayStr() {
                return materialInfo.getSupplierName();
            }

            @Override
            public String getUniqueId() {
                return materialInfo.getSupplierId();
            }
        };
        iivSupplier.setText(materialInfo.getSupplierName());
        iivSignPerson.setText(materialInfo.getCheckPersonName());
        // Same approach for the signer, keeping the stored check-person id.
        selectedCheckPerson = new IPickerInfo() {
            @Override
            public String getDisplayStr() {
                return materialInfo.getCheckPersonName();
            }

            @Override
            public String getUniqueId() {
                return materialInfo.getCheckPersonId();
            }
        };

        // URLs are added before initImageContainer builds the adapter, so the stored ticket images
        // appear on first display.
        if (materialInfo.getFoodMaterialFileVoList() != null) {
            for (GetMaterialDetailBody.FoodMaterialFileVoListBean item : materialInfo.getFoodMaterialFileVoList()) {
                ticketCertificateImgs.add(item.getFileUrl());
            }
        }


    }

    private void initDefaultData() {
        defaultPackageType = ProductPackageType.UNPATTERN;
        iivPurchaseDate.setText(DateUtils.dateFromString(new Date()));
        iivProduceDate.setText(DateUtils.dateFromString(new Date()));
        // Defaults pick fixed positions in the base-data lists: package type index 1, check result
        // index 0 and time unit index 0.
        iivPackType.setText(((IPickerInfo) BaseDataUtil.getPackType().get(1)).getDisplayStr());
        iivFeelJudge.setText(((IPickerInfo) BaseDataUtil.getCheckResult().get(0)).getDisplayStr());
        iivShelfLife.setUnitText(((IPickerInfo) BaseDataUtil.getTimeUnit().get(0)).getDisplayStr());

        addCardView();
    }

    private void initImageContainer() {
        // The adapter and the preview dialog receive the same list instance, which
        // onActivityResult later modifies in place.
        imageListAdapter = new ImageListAdapter(this, ticketCertificateImgs, 0, this);
        // Two-column grid with vertical scrolling turned off, so the grid never scrolls on its
        // own.
        rvContent.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView内部滑动
                return false;
            }
        });
        rvContent.setAdapter(imageListAdapter);
        imageListAdapter.setImageClickListener(v -> {

            // The clicked view's tag is read as an Integer and used as the preview's starting
            // position.
            new ImagePreViewDialog(MaterialAddActivity.this, ticketCertificateImgs, (Integer) v.getTag()).show();
        });

    }

    private void initDialog() {
        // Only pickers backed by fixed local data are built here; supplier, staff, product and
        // food-type pickers wait for server data.
        unitPickerDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(BaseDataUtil.getUnitList(R.array.good_unit_array))
                .setInitSelectName(mMaterialInfo == null ? "" : (mMaterialInfo.getPurchaseQuantity() + ""))
                .setTitleText("选择单位").build();
        packTypePickerDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(BaseDataUtil.getPackType())
                .setInitSelectName(mMaterialInfo == null ? "" : mMaterialInfo.getPackageType())
                .setTitleText("包装类型")
                .setListener(item -> {
                    // Selecting a package type re-lays out the header and every card, and also
                    // resets shelf life through changeView.
                    changeView(ProductPackageType.getTypeByCode(item.getUniqueId()));
                    iivPackType.setText(item.getDisplayStr());
                }).build();
        feelJudgedialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(BaseDataUtil.getCheckResult())
                .setInitSelectName(mMaterialInfo == null ? "" : getFeelGood(mMaterialInfo.isSensoryQuality()))
                .setTitleText("感官判断")
                .setListener(item -> {
                    iivFeelJudge.setText(item.getDisplayStr());
                }).build();
        shelfPickerDialog = new SingleDataPickerDialog.Builder(this)
                .setDataSource(BaseDataUtil.getTimeUnit())
                .setInitSelectName(mMaterialInfo == null ? "" : (mMaterialInfo.getExpirationUnit()))
                .setTitleText("选择单位")
                .setListener(item -> {
                    iivShelfLife.setUnitText(item.getDisplayStr());
                }).build();
        // A single date dialog serves every date field, and showDatePickerDialog re-targets its
        // listener on each call.
        datePickerDialog = new DatePickerDialog.Builder(this).setMinYear(1996).build();
    }

    /**
     * 切换视图
     */
    private void changeView(ProductPackageType type) {
        // Cards are updated first; the header fields below then switch visibility and reset shelf
        // life for the chosen pattern.
        defaultPackageType=type;
        for (FoodMaterialPatternView item : card) {
            item.setPattern(type);
        }
        // Patterned goods hide sensory check, production date and shelf life but still get shelf
        // life "3" with time unit index 1, whereas other types show them with "3" and unit index
        // 0.
        if (type == ProductPackageType.PATTERN) {
            iivFeelJudge.setVisibility(View.GONE);
            iivProduceDate.setVisibility(View.GONE);
            iivShelfLife.setVisibility(View.GONE);
            iivShelfLife.setText("3");
            iivShelfLife.setUnitText(((IPickerInfo) BaseDataUtil.getTimeUnit().get(1)).getDisplayStr());
        } else {
            iivProduceDate.setVisibility(View.VISIBLE);
            iivFeelJudge.setVisibility(View.VISIBLE);
            iivShelfLife.setVisibility(View.VISIBLE);
            iivShelfLife.setText("3");
            iivShelfLife.setUnitText(((IPickerInfo) BaseDataUtil.getTimeUnit().get(0)).getDisplayStr());
        }

    }

    @Override
    protected void setListener() {
        iv_add_card.setOnClickListener(v -> addCardView());
        iivPurchaseDate.setOnTextClickListener(v -> {
            showDatePickerDialog(iivPurchaseDate);

        });
        iivPackType.setOnTextClickListener(v -> {
            LogUtil.d("===========iivPackType=====");
            // The picker is seeded with the field's current text so that the shown value starts
            // selected.
            packTypePickerDialog.setSelectData(((TextView) v).getText().toString());
            packTypePickerDialog.show();
        });
        iivFeelJudge.setOnTextClickListener(v -> {
            feelJudgedialog.setSelectData(((TextView) v).getText().toString());
            feelJudgedialog.show();
        });
        iivShelfLife.setOnUnitTextClickListener(v -> {
            shelfPickerDialog.setSelectData(((TextView) v).getText().toString());
            shelfPickerDialog.show();
        });
        iivSignPerson.setOnTextClickListener(v -> {
            if (staffSelectDialog == null){
                return;
            }
            // The field's tag holds the last picked IPickerInfo, and its id becomes the initial
            // selection; with no tag yet, an empty id is passed.
            staffSelectDialog.setInitItemId(v.getTag() == null ? "" : ((IPickerInfo) (v.getTag())).getUniqueId());
                // The listener is replaced on every open, so it always writes back to this field.
                staffSelectDialog.setOnItemSelectListener(info -> {

                    v.setTag(info);
                    iivSignPerson.setTag(info);
                    // The selection is stored even when its display text is empty; in that case
                    // the field text stays unchanged and the base URL and user name are reported
                    // through the Pgyer SDK and written to a log file.
                    selectedCheckPerson=info;
                    if (TextUtils.isEmpty(info.getDisplayStr())) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("当前IP" + NetworkConfig.getBaseUrl());
                        stringBuffer.append("当前账号" + UserManager4.getUserInfo().getUsername());
                        PgyerSDKManager.reportException(new Exception(stringBuffer.toString()));
                        Log2FileUtil.saveLog2Sdcard(stringBuffer.toString());
                    } else {
                        ((TextView) v).setText(info.getDisplayStr());
                    }
                });
                staffSelectDialog.show();
        });

        iivProduceDate.setOnTextClickListener(v -> {
            showDatePickerDialog(iivProduceDate);
        });
        iivSupplier.setOnTextClickListener(v -> {
            if (vendorPickerDialog == null) {
                return;
            }
            vendorPickerDialog.show();
        });


        // On submit, every piece of collected state goes to the presenter, including the live card
        // list and the text values of the header fields.
        ClickView(findView(R.id.tvSubmit)).subscribe(o -> {
            mPresenter.addMaterialFoods(mMaterialInfo, defaultPackageType, card, selectedSupplier, selectedCheckPerson, iivPurchaseDate.getInputText(),
                    iivFeelJudge.getInputText(), ticketCertificateImgs, iivProduceDate.getInputText(), iivShelfLife.getInputText(), iivShelfLife.getUnitText());
        });
    }

    //show 所有的产品信息， 选择后给两个控件塞值，picker 要给tag
    private void showAllProductName(ItemInputView itemPackName, ItemInputView foodCategory) {

        // One product dialog is shared by all cards, so the listeners set below are re-registered
        // on each call to target the requesting card's two fields.
        if (productSelectDialog == null) {
            return;
        }
        if (itemPackName.getTag() != null) {
            productSelectDialog.setInitItemId(((IPickerInfo) itemPackName.getTag()).getUniqueId());
        }
        productSelectDialog.setEnableEmptyClick(true);
        // When a product is not in the list, the empty-click path hands the typed text view,
        // current supplier, package type and blank category to the presenter along with both
        // target fields.
        productSelectDialog.setEmptyClickListener(v -> {
            mPresenter.addToEmptyCategory(selectedSupplier, defaultPackageType,v, emptyCategory, itemPackName, foodCategory);
        });
        productSelectDialog.setOnItemSelectListener(info -> {
            itemPackName.setTag(info);
            itemPackName.setText(info.getDisplayStr());
            // The cast holds because the dialog's data source is the PostProductBody list from
            // onGetAllProductListSuccess.
            PostProductBody infoClass = (PostProductBody) info;
            String name = infoClass.getCategoryName();
            String id = infoClass.getCategoryCode();
            foodCategory.setText(name);
            // The category field's tag carries the category code as its id, mirroring how other
            // pickers store IPickerInfo in tags.
            foodCategory.setTag(new IPickerInfo() {
                @Override
                public String getDisplayStr() {
                    return name;
                }

                @Override
                public String getUniqueId() {
                    return id;
                }
            });
        });
        productSelectDialog.showWithKeyboard();
    }


    private FoodMaterialPatternView addCardView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each card is inflated without a parent and then appended to ll_list below; its pattern
        // comes from the current package type.
        FoodMaterialPatternView foodMaterialView = (FoodMaterialPatternView) inflater.inflate(R.layout.layout_foodmaterial_pattern, null);
        foodMaterialView.setPattern(defaultPackageType);
        foodMaterialView.setListener(new FoodMaterialBaseView.IFoodOperatorListener() {

            @Override
            public void onDeleteView(FoodMaterialBaseView view) {
                //至少保留一张卡片
                if (card.size() > 1) {
                    card.remove(view);
                    //清除焦点
                    ll_list.setFocusable(true);
                    ll_list.setFocusableInTouchMode(true);
                    ll_list.requestFocus();
                    ll_list.removeView(view);


                } else {
                    ToastUtil.showToast(R.string.msg_empty_card);
                }
            }

            @Override
            public void onShowFoodType(ItemInputView iivFoodType) {
                //展示食材类型列表    食品类型
                if (foodTypeChooseDialog == null) {
                    return;
                }
                foodTypeChooseDialog.setOnItemSelectListener(item -> {
                    iivFoodType.setText(item.getDisplayStr());
                    iivFoodType.setTag(item);
                });
                foodTypeChooseDialog.show();

            }

            @Override
            public void onShowPurchaseNumber(ItemInputViewWithUnit iivUnit) {//  采购数量
                //展示单位列表
                unitPickerDialog.setOnItemSelectListener(item -> {
                    iivUnit.setTag(item);
                    iivUnit.setUnitText(item.getDisplayStr());
                });

                unitPickerDialog.show();
            }

            @Override
            public void onShowProduceDate(ItemInputView iivProduceDate) {  //  生产日期
                showDatePickerDialog(iivProduceDate);

            }

            @Override
            public void onShowShelfLife(ItemInputViewWithUnit iivUnit) {
                showDateUnitPickerDialog(iivUnit);
            }

            @Override
            public void onShowProductName(ItemInputView itemPackName, ItemInputView foodCategory) {
                showAllProductName(itemPackName, foodCategory);
            }

        });
        card.add(foodMaterialView);
        ll_list.addView(foodMaterialView);
        return foodMaterialView;
    }

    /**
     * This builds a separate unit picker bound to the given card's unit field, leaving the
     * shelfPickerDialog built in initDialog bound to the header field.
     */
    private void showDateUnitPickerDialog(ItemInputViewWithUnit iivUnit) {
        // A new dialog is built on every tap; in edit mode its initial selection is the record's
        // stored expiration unit.
        SingleDataPickerDialog cardShelfPickerDialog = new SingleDataPickerDialog.Builder(MaterialAddActivity.this)
                .setDataSource(BaseDataUtil.getTimeUnit())
                .setInitSelectName(mMaterialInfo == null ? "" : (mMaterialInfo.getExpirationUnit()))
                .setTitleText("选择单位")
                .setListener(item -> {
                    iivUnit.setUnitText(item.getDisplayStr());
                }).build();
        cardShelfPickerDialog.show();
    }

    //展示时间选择   日期选择
    private void showDatePickerDialog(ItemInputView iivPurchaseDate) {
        // The target field's current text is parsed as the starting date, and the chosen timestamp
        // is formatted back into that same field.
        datePickerDialog.setInitialDate(DateUtils.strToDate(iivPurchaseDate.getInputText()));
        datePickerDialog.setListener((timeStamp) -> iivPurchaseDate.setText(DateUtils.timeStampToYYDDMM(timeStamp)));
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 26214) {
            // The selector's result replaces the whole ticket list, so images deselected there are
            // dropped here as well.
            List<String> imgs = data.getStringArrayListExtra("select_result");
            // Clearing and refilling in place keeps the list instance the adapter holds, and
            // notifyDataSetChanged then redraws it.
            ticketCertificateImgs.clear();
            ticketCertificateImgs.addAll(imgs);
            imageListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("新增食材");
        // The title bar's center view is kept so that initData can rename the screen in edit mode
        // and attach the long-press listener.
        tvTitle = (TextView) titleBar.center;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food;
    }


    @Override
    public void onSaveSuccess(String msg) {
        // The change event lets subscribers refresh their material lists before this screen
        // closes.
        EventBus.getDefault().post(new MaterialChangeEvent());
        ToastUtil.showToast("保存成功!");
        finish();
    }

    @Override
    public void onGetSupplierListSuccess(List<PostSupplierListBody> list) {
        // With an empty list, vendorPickerDialog stays null and supplier clicks do nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        vendorPickerDialog = new SingleDataPickerDialog.Builder(this).setDataSource(list)
                .setInitSelectName(mMaterialInfo == null ? "" : mMaterialInfo.getSupplierName())
                .setTitleText("选择供应商")
                .setListener(info -> {
                    selectedSupplier = info;//选择的供应商
                    iivSupplier.setText(info.getDisplayStr());
                }).build();
        // The first supplier becomes the default only while the field is empty, so a supplier
        // already filled in by setUpAllData is kept.
        if (list != null && list.size() > 0 && TextUtils.isEmpty(iivSupplier.getInputText())) {
            selectedSupplier = list.get(0);
            iivSupplier.setText(selectedSupplier.getDisplayStr());
        }
    }

    @Override
    public void onGetFoodCatListSuccess(List<PostFoodCategoryBody> foodCategoryBodyList) {
        foodTypeChooseDialog = new SingleDataPickerDialog.Builder(this).setDataSource(foodCategoryBodyList)
                .setTitleText(getString(R.string.choose_food_category))
                .build();
    }


    @Override
    public void onGetBlankCatListSuccess(List<PostFoodCategoryBody> catListBody) {
        // Only the first returned blank category is kept for the add-to-empty-category path.
        if (!catListBody.isEmpty()) {
                emptyCategory = catListBody.get(0);
            }
    }



    @Override
    public void onLoadImageSuccess() {

    }

    @Override
    public void onGetPersonListSuccess(List<PostPersonBody> list) {
        // With no staff, the toast is shown and staffSelectDialog stays null, so signer clicks are
        // ignored.
        if (list == null || list.size() == 0) {
            ToastUtil.showToast("未获取到人员信息");
            return;
        }
        staffSelectDialog = new SingleDataPickerDialog.Builder(this)
                .setInitSelectName(mMaterialInfo == null ? "" : mMaterialInfo.getCheckPersonName())
                .setDataSource(list)
                .setTitleText("人员选择")
                .enableSearch(true)
                .build();


        if (mMaterialInfo == null) {
            // In add mode, the signer last saved under MaterialAddActivity_iivSignPerson is
            // restored from the field's cache.
            selectedCheckPerson = iivSignPerson.getValueFromCache(MaterialAddActivity_iivSignPerson);
            //如果 记下来的这个并不在List里面， 那么就把它赋值成 空。
            if (selectedCheckPerson != null) {
                List<IPickerInfo> iPickerInfoList = new ArrayList<IPickerInfo>();
                iPickerInfoList.addAll(list);
                // Whatever checkAndSetValue returns against the fresh staff list replaces the
                // restored signer.
                selectedCheckPerson = iivSignPerson.checkAndSetValue(iPickerInfoList, selectedCheckPerson);
            }
        }

        // If the field is still empty after any restore (for example, no cached signer), the first
        // person in the list becomes the signer.
        if (TextUtils.isEmpty(iivSignPerson.getInputText())) {
            selectedCheckPerson = list.get(0);
            iivSignPerson.setText(selectedCheckPerson.getDisplayStr());
        }
    }

    @Override
    public void onGetAllProductListSuccess(List<PostProductBody> list) {
        // The product list is searchable by name, and its items must be PostProductBody, because
        // showAllProductName casts them.
        productSelectDialog = new SingleDataPickerDialog.Builder(this)
                .enableSearch(true)
                .setDataSource(list)
                .setTitleText("产品选择")
                .setSearchHint("输入品名")
                .build();
    }

    @Override
    public void onPostNewEmptyCategoryProductSuccess(PostMaterialProductBody postMaterialProductBean) {

    }

    @Override
    public void onAddClick(int index) {

        // Only index 0 preloads the current ticket images as the selector's starting selection; a
        // negative index opens nothing.
        ArrayList<String> originResult = new ArrayList<>();
        if (index == 0) {
            originResult.addAll(ticketCertificateImgs);
        }
        if (index >= 0) {
            // Up to four images, with the camera offered; the index is passed as the request code.
            MultiImageSelector.create()
                    .showCamera(true)
                    .count(4)
                    .multi()
                    .origin(originResult)
                    .start(this, index);

        }


    }

    @Override
    protected void onDestroy() {
        // Each card unregisters from the event bus before the activity is torn down.
        for (FoodMaterialBaseView item : card) {
            item.unRegisterEventBus();
        }

        super.onDestroy();
    }

    private String getFeelGood(boolean sensoryQuality) {
        // The same two strings are used both to display the stored sensory result and to preselect
        // it in feelJudgedialog.
        return sensoryQuality ? "合格" : "不合格";
    }
}
