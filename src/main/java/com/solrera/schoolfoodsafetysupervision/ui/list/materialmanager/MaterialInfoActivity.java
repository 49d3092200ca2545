/*
 * Shows one food material's detail. The id taken from the launch extras is sent to the presenter,
 * and the presenter's success callback stores the detail, fills the labelled text views with
 * colored spans and refills a horizontally scrolling card carousel of images. The image list is
 * one ArrayList shared by the adapter and the full-screen preview dialog, so it is cleared and
 * refilled in place, never replaced. The edit button opens MaterialAddActivity with the loaded
 * detail, and a MaterialChangeEvent on the event bus repeats the load with the stored id.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrera.libhikvision.util.StringUtils;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.MaterialChangeEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.MaterialInfoPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ImageAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.CardScaleHelper;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.SpeedRecyclerView;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.IMaterialInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MaterialInfoActivity extends BaseFuncActivity<MaterialInfoPresenter> implements IMaterialInfoView {

    private ImageView ivEdit;
    private ImageView ivBack;
    private SpeedRecyclerView srvImageContain;
    private TextView tvMaterialName;
    private TextView tvMaterialType;
    private TextView tvProduceDate;
    private TextView tvSupplier;
    private TextView tvSignPerson;
    private TextView tvPurchaseDate;

    private CardScaleHelper mCardScaleHelper = null;
    private ImageAdapter imageAdapter;
    private List<String> imgList;

    private int mLastPos = 0;
    private String id;
    /**
     * Edit permission passed by the caller. It can only hide the edit button, never show one that
     * the add-auth check in init already hid.
     */
    private boolean canEdit;

    /**
     * Adds the canEdit flag on top of the serialized list item. The single-argument overload
     * leaves the flag out, and in that case getExtra falls back to true.
     */
    public static Bundle buildBundle(PostMaterialListBody materialInfo, boolean canEdit) {
        Bundle bundle = buildBundle(materialInfo);
        bundle.putBoolean("canEdit", canEdit);
        return bundle;
    }

    public static Bundle buildBundle(PostMaterialListBody materialInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("materialInfo", materialInfo);

        return bundle;
    }

    /**
     * Variant for callers that hold only an id. getExtra gives this id precedence over any
     * serialized item.
     */
    public static Bundle buildBundle(String materialId, boolean canEdit) {
        Bundle bundle = new Bundle();
        bundle.putString("materialId", materialId);
        bundle.putBoolean("canEdit", canEdit);
        return bundle;
    }

    @Override
    public MaterialInfoPresenter getPresenter() {
        return new MaterialInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_info;
    }

    @Override
    public void getExtra() {
        // A missing flag counts as editable, which is what launches through the single-argument
        // buildBundle get.
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        PostMaterialListBody materialInfo = (PostMaterialListBody) getIntent().getSerializableExtra("materialInfo");
        if (materialInfo != null) {
            id = materialInfo.getId();
        }
        // A non-empty materialId overrides the id from the serialized item. If neither extra is
        // present, id stays null and is passed to the presenter as it is.
        String materialId = getIntent().getStringExtra("materialId");
        if (!TextUtils.isEmpty(materialId)) {
            id = materialId;
        }
        // Only starts the load; the views are filled later, when onGetMaterialDetailSuccess is
        // called.
        mPresenter.getMaterialInfo(id);
    }

    @Override
    protected void init() {
        tvPurchaseDate = findView(R.id.tvPurchaseDate);
        tvMaterialName = findView(R.id.tvMaterialName);
        tvMaterialType = findView(R.id.tvMaterialType);
        tvProduceDate = findView(R.id.tvProduceDate);
        tvSupplier = findView(R.id.tvSupplier);
        ivEdit = findView(R.id.ivEdit);
        // INVISIBLE rather than GONE keeps the button's space in the layout when add permission is
        // missing.
        if (AuthManager.getInstance().isAddAuth()) {
            ivEdit.setVisibility(View.VISIBLE);
        } else {
            ivEdit.setVisibility(View.INVISIBLE);
        }
        srvImageContain = findView(R.id.srvImageContain);
        tvSignPerson = findView(R.id.tvSignPerson);
        ivBack = findView(R.id.ivBack);

        initImageContainer();

    }

    /**
     * Last detail delivered by the presenter. initData and imageInit read it, and the edit button
     * passes it to MaterialAddActivity.
     */
    private GetMaterialDetailBody mMaterialInfo;

    private void initData() {
        // Runs on every load, so a false canEdit hides the button even where the auth check in
        // init showed it.
        if (!canEdit) {
            ivEdit.setVisibility(View.INVISIBLE);
        }
        // Each getStringWithColor call gets an array of color resources and character offsets into
        // the formatted string. Fixed offsets cover text that comes from the resource, and later
        // offsets shift by the length of any value inserted ahead of them.
        tvPurchaseDate.setText(SpannableStringUtil.getStringWithColor(getResources().getString(R.string.material_purchase_date,
                TimeUtils.strToYYYY_MM_DD(mMaterialInfo.getPurchaseDate())), new int[]{R.color.theme_gray_text_01}, 5));

        // The second and third boundaries move with the product name. For a 4-character name they
        // are 3, 7 and 15, so the span from 3 to 3 + length covers exactly the name's characters.
        tvMaterialName.setText(SpannableStringUtil.getStringWithColor(getResources()
                        .getString(
                                R.string.material_name_with_count,
                                mMaterialInfo.getProductName(),
                                StringUtils.formatDouble(mMaterialInfo.getPurchaseQuantity()) + mMaterialInfo.getPurchaseUnit()
                        ),
                new int[]{
                        R.color.theme_gray_text_01,
                        R.color.theme_gray_text_02,
                        R.color.theme_gray_text_01
                }, 3, 3 + mMaterialInfo.getProductName().length(), 3 + mMaterialInfo.getProductName().length() + 8));

        tvMaterialType.setText(SpannableStringUtil.getStringWithColor(getResources().getString(R.string.material_type,
                mMaterialInfo.getCategoryName()),
                new int[]{R.color.theme_gray_text_01}, 5));

        // The shelf life stays an empty string unless the expiration time is positive. Otherwise
        // it is the number followed directly by the unit string, with no separator.
        String protectDate = "";
        if (mMaterialInfo.getExpirationTime() > 0) {
            protectDate = mMaterialInfo.getExpirationTime() + mMaterialInfo.getExpirationUnit();
        }
        String produceDate = TimeUtils.strToYYYY_MM_DD(mMaterialInfo.getProductionDate());
        // The offsets follow the formatted production date. A 10-character date gives 5, 15 and
        // 22.
        tvProduceDate.setText(SpannableStringUtil.getStringWithColor(getResources().getString(R.string.material_produce_date,
                produceDate,
                protectDate),
                new int[]{R.color.theme_gray_text_01, R.color.theme_gray_text_02, R.color.theme_gray_text_01},
                5, 5 + produceDate.length(), 5 + produceDate.length() + 7));

        tvSupplier.setText(SpannableStringUtil.getStringWithColor(getString(R.string.material_supplier, mMaterialInfo.getSupplierName()),
                new int[]{R.color.theme_gray_text_01}, 4));
        // Plain text with no colored spans, unlike the lines above.
        tvSignPerson.setText(getString(R.string.material_sign_person, mMaterialInfo.getCheckPersonName()));
    }

    /**
     * Sets up the carousel once, with an empty list; each later load only refills that list.
     * CardScaleHelper starts at position 0 and is attached after the adapter is set.
     */
    private void initImageContainer() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        srvImageContain.setLayoutManager(layoutManager);
        imgList = new ArrayList<>();
        imageAdapter = new ImageAdapter(this, imgList);
        // The clicked view's tag must hold its Integer position. The dialog gets the shared list,
        // so it shows whatever the latest load put there.
        imageAdapter.setOnImageClickListener(view -> new ImagePreViewDialog(this, imgList, (int) view.getTag()).show());
        srvImageContain.setAdapter(imageAdapter);
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(srvImageContain);
    }

    /**
     * Refills the list shared with the adapter and the preview dialog with the detail's file URLs,
     * and returns that same list.
     */
    private List<String> imageInit() {
        imgList.clear();
        for (GetMaterialDetailBody.FoodMaterialFileVoListBean bean : mMaterialInfo.getFoodMaterialFileVoList()) {
            imgList.add(bean.getFileUrl());
        }
        return imgList;
    }

    @Override
    protected void setListener() {
        ClickView(ivBack).subscribe(o -> finish());
        // Hands the currently loaded detail to the add screen so it can be edited.
        ClickView(ivEdit).subscribe(o -> LaunchUtil.launchActivity(MaterialInfoActivity.this, MaterialAddActivity.class, MaterialAddActivity.buildBundle(mMaterialInfo)));
    }


    @Subscribe
    public void dataChangeEvent(MaterialChangeEvent materialChangeEvent) {
        // Reloads with the id resolved in getExtra. The text and images are then replaced by the
        // presenter's next success callback.
        mPresenter.getMaterialInfo(id);
    }


    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    @Override
    public void onGetMaterialDetailSuccess(GetMaterialDetailBody materialInfo) {
        // Must be stored before initData and imageInit run, because both read this field and take
        // no parameter.
        this.mMaterialInfo = materialInfo;

        initData();

        // imageInit returns the same list the adapter already holds, so setmImgList gets that list
        // back and notifyDataSetChanged redraws every item.
        imageAdapter.setmImgList(imageInit());
        imageAdapter.notifyDataSetChanged();
    }
}
