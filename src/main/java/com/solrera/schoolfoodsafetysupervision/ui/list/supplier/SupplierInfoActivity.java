/*
 * Shows one supplier's details read-only, starting from the supplierInfo extra and then refreshing
 * from SupplierInfoPresenter by the supplier's id. onGetSupplierInfoSuccess and the
 * SupplierChangeEvent subscriber keep mSupplierInfo current. Each refresh re-runs initData and
 * rebuilds the image list handed to the adapter. Images scroll horizontally under a
 * CardScaleHelper, and scrolling the page fades in the title bar background. The edit icon, when
 * shown, opens SupplierAddActivity in edit mode.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.supplier;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.SupplierChangeEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.SupplierInfoPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ImageAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.ObservableScrollView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.CardScaleHelper;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.SpeedRecyclerView;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.ISupplierInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SupplierInfoActivity extends BaseFuncActivity<SupplierInfoPresenter> implements ISupplierInfoView {

    private PostSupplierListBody mSupplierInfo;
    /**
     * Defaults to true when the intent carries no flag, as with the one-argument buildBundle.
     */
    private boolean isShowEdit;

    /**
     * 基础信息
     */
    private TextView tvSupplierName;
    private TextView tvSupplierAddress;
    private TextView tvContactPerson;
    private TextView tvPhone;
    private TextView tvLegalPerson;
    private TextView tvIntroduction;
    private ImageView ivEdit;
    private TextView tvMajorProduct;
    private TextView tvComment;
    private TextView tvLicence;
    private TextView tvLicenceRange;
    private TextView tvLicenceStartTime;
    private TextView tvLicenceEndTime;
    private RelativeLayout rlTitle;
    private ImageView ivTopBack;
    private SpeedRecyclerView srvImageContain;
    private ObservableScrollView svContent;
    private ImageView ivBack;
    /**
     * --------------------------------------------
     * 图集
     */
    private CardScaleHelper mCardScaleHelper = null;
    /**
     * View ids of the three image category labels, in the same order as mImageTypeNum.
     */
    private int[] mTypeIds;
    /**
     * Per-category counts; the scroll listener treats each one as an exclusive upper bound on card
     * positions for its category. imageInit sets all of them to 0.
     */
    private int[] mImageTypeNum;
    /**
     * The last card position acted on, so the scroll listener can skip work when the settled card
     * has not changed.
     */
    private int mLastPos = 0;
    private ImageAdapter imageAdapter;
    private List<String> imgList;

    public static Bundle buildBundle(PostSupplierListBody item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("supplierInfo", item);
        return bundle;
    }

    /**
     * Passing false hides the edit icon whatever the user's permissions.
     */
    public static Bundle buildBundle(PostSupplierListBody item,boolean isShowEdit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("supplierInfo", item);
        bundle.putBoolean("isShowEdit", isShowEdit);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier_info;
    }

    @Override
    public void getExtra() {
        mSupplierInfo = (PostSupplierListBody) getIntent().getSerializableExtra("supplierInfo");
        isShowEdit = getIntent().getBooleanExtra("isShowEdit",true);
    }

    @Override
    public SupplierInfoPresenter getPresenter() {
        return new SupplierInfoPresenter(this);
    }

    @Override
    protected void init() {
        tvSupplierName = findView(R.id.tvSupplierName);
        tvSupplierAddress = findView(R.id.tvSupplierAddress);
        tvContactPerson = findView(R.id.tvContactPerson);
        tvPhone = findView(R.id.tvPhone);
        tvLegalPerson = findView(R.id.tvLegalPerson);
        tvIntroduction = findView(R.id.tvIntroduction);
        ivEdit = findView(R.id.ivEdit);
        tvMajorProduct = findView(R.id.tvMajorProduct);
        tvComment = findView(R.id.tvComment);
        tvLicence = findView(R.id.tvLicence);
        tvLicenceRange = findView(R.id.tvLicenceRange);
        tvLicenceStartTime = findView(R.id.tvLicenceStartTime);
        tvLicenceEndTime = findView(R.id.tvLicenceEndTime);

        rlTitle = findView(R.id.rlTitle);
        ivTopBack = findView(R.id.ivTopBack);
        srvImageContain = findView(R.id.srvImageContain);
        svContent = findView(R.id.svContent);
        svContent.smoothScrollTo(0,20);
        svContent.setFocusable(true);
        ivBack = findView(R.id.ivBack);

        // Requires the supplierInfo extra, and the id is sent as a string. The request is made
        // before the views are filled, and its result later overwrites what initData shows from
        // the passed-in object.
        mPresenter.getSupplierInfoById(""+mSupplierInfo.getId());
        initImageContainer();
        initData();
    }

    private void initData(){
        tvSupplierName.setText(mSupplierInfo.getSupplierName());
        tvSupplierAddress.setText(mSupplierInfo.getAddress());
        tvContactPerson.setText(mSupplierInfo.getContactName());
        tvPhone.setText(mSupplierInfo.getContactTel());
        tvLegalPerson.setText(mSupplierInfo.getLegalRepresentative());
        tvIntroduction.setText(mSupplierInfo.getIntroduction());
        tvMajorProduct.setText(mSupplierInfo.getSupplierProduct());
        tvComment.setText(mSupplierInfo.getRemark());
        tvLicence.setText(mSupplierInfo.getLicenseNumber());
        tvLicenceRange.setText(mSupplierInfo.getBusinessScope());
        tvLicenceStartTime.setText(TimeUtils.strToYYYY_MM_DD(mSupplierInfo.getIssuedDate()));
        tvLicenceEndTime.setText(TimeUtils.strToYYYY_MM_DD(mSupplierInfo.getExpirationDate()));
        ivEdit.setVisibility(isShowEdit ?View.VISIBLE:View.INVISIBLE);
        // The edit icon shows only when the screen may edit and the user has the add permission.
        if (isShowEdit && AuthManager.getInstance().isAddAuth()){
            ivEdit.setVisibility(View.VISIBLE);
        }else {
            ivEdit.setVisibility(View.INVISIBLE);
        }
    }

    private void initImageContainer() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        srvImageContain.setLayoutManager(linearLayoutManager);

        imgList = imageInit();
        imageAdapter = new ImageAdapter(this,imgList);
        imageAdapter.setOnImageClickListener(view -> {
            new ImagePreViewDialog(this, imgList, (Integer) view.getTag()).show();
        });
        srvImageContain.setAdapter(imageAdapter);

        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setCurrentItemPos(0);
        // mTypeIds is assigned by imageInit through the imgList line above, so it must run first;
        // the first category label starts selected.
        setSelect(mTypeIds[0]);
        mCardScaleHelper.attachToRecyclerView(srvImageContain);
    }

    /**
     * Resets the category arrays, then copies each file URL in order; a null file list gives an
     * empty list rather than null.
     */
    private List<String> imageInit(){
        mTypeIds = new int[]{R.id.tvBusinessLicence, R.id.tvOperatingLicence, R.id.tvContract};
        mImageTypeNum = new int[]{0,0,0};
        List<String> imgUrls = new ArrayList<>();
        if (mSupplierInfo.getFoodSupplierFileVoList() != null){
            for (PostSupplierListBody.FoodSupplierFileVoListBean foodSupplierFileVoListBean : mSupplierInfo.getFoodSupplierFileVoList()) {
                imgUrls.add(foodSupplierFileVoListBean.getFileUrl());
            }
        }
        return imgUrls;
    }

    @Override
    protected void setListener() {
        ClickView(ivBack).subscribe(o -> {
            finish();
        });

        ClickView(ivEdit).subscribe(o -> {
            // Passes the current record, so SupplierAddActivity opens in edit mode with its values
            // and id.
            LaunchUtil.launchActivity(this, SupplierAddActivity.class, SupplierAddActivity.buildBundle(mSupplierInfo));
        });
        // When scrolling settles on a new card, the first category whose count is greater than
        // that position is selected. For example, counts {2,5,7} at position 3 select the second
        // label.
        srvImageContain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止
                    if (mLastPos == mCardScaleHelper.getCurrentItemPos()) {
                        return;
                    }

                    mLastPos = mCardScaleHelper.getCurrentItemPos();
                    for (int i = 0; i < mImageTypeNum.length; i++) {
                        if (mLastPos < mImageTypeNum[i]) {
                            setSelect(mTypeIds[i]);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Alpha grows with the scroll offset across the gap between the header image height and
        // the title bar height. For example, heights 300 and 100 with y=50 give 255*50/200=63.75,
        // applied as 63; once y passes 200 it stays at 255. mutate keeps the alpha change off
        // other users of the same drawable state.
        svContent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            float alpha = 0;
            if ((ivTopBack.getHeight() - rlTitle.getHeight() - y) < 0) {
                alpha = 255;
            } else {
                alpha = (float) (255 * y) / (ivTopBack.getHeight() - rlTitle.getHeight());
            }
            alpha = alpha > 255 ? 255 : alpha;
            rlTitle.getBackground().mutate().setAlpha((int) alpha);
        });
    }

    /**
     * Clears the selected state on all three labels first, so only the given one is left selected
     * among them.
     */
    private void setSelect(int id) {
        for (int i : mTypeIds) {
            findView(i).setSelected(false);
        }
        findView(id).setSelected(true);
    }

    @Subscribe
    public void onSupplierInfoChange(SupplierChangeEvent event){
        mPresenter.getSupplierInfoById(""+mSupplierInfo.getId());
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    @Override
    public void onGetSupplierInfoSuccess(PostSupplierListBody supplierInfo) {
        mSupplierInfo = supplierInfo;
        initData();
        imgList = imageInit();
        imageAdapter.setmImgList(imgList);
        imageAdapter.notifyDataSetChanged();
    }
}
