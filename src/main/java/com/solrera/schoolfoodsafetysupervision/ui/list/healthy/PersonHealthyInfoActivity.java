/*
 * Shows one person's health record, which arrives as a serialized PostPersonInfoBody extra, is
 * bound to the text views at once and is then fetched again by id through the presenter.
 * onGetPersonHealthyInfoSuccess replaces the held record, rebinds the text and swaps the single
 * image in each of two horizontal galleries, one for the health card and one for the photo. A
 * PersonHealthyChangeEvent triggers the same fetch again. The edit icon opens
 * PersonHealthyAddActivity with whatever record is held at that moment.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.healthy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.PersonHealthyChangeEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.PersonHealthyPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ImageAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.CardScaleHelper;
import com.solrera.schoolfoodsafetysupervision.ui.widget.imageviewer.SpeedRecyclerView;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.IPersonHealthyInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PersonHealthyInfoActivity extends BaseFuncActivity<PersonHealthyPresenter> implements IPersonHealthyInfoView {
    /**
     * Starts as the intent extra and is replaced by each non-null fetch result; the image click
     * listeners and the edit button read it when they run, not when they are set up.
     */
    private PostPersonInfoBody mPersonHealthyInfo;
    private ImageAdapter imageAdapter;
    private ImageAdapter imageAdapter2;
    private ImageView ivBack;
    private ImageView ivEdit;
    private SpeedRecyclerView srvImageContain;
    private SpeedRecyclerView srvImageId;
    private TextView tvCertificateNo;
    private TextView tvUserName;
    private TextView tvEntryTime;
    private TextView tvPosition;
    private TextView tvCheckDate;
    private TextView tvCheckCondition;
    private TextView tvTrain;
    /**
     * Defaults to true when the extra is absent, as with the one-argument buildBundle; false only
     * hides the edit icon.
     */
    private boolean canEdit;
    /**
     * One scale helper per gallery, each created and attached in its own init method.
     */
    private CardScaleHelper mCardScaleHelper = null;
    private CardScaleHelper mCardScaleHelper2 = null;

    @Override
    public void getExtra() {
        // init dereferences this record immediately, so the extra must be present.
        mPersonHealthyInfo = (PostPersonInfoBody) getIntent().getSerializableExtra("personHealthyInfo");
        canEdit = getIntent().getBooleanExtra("canEdit", true);
    }

    /**
     * Puts the flag under the same key that getExtra reads; the keys here and in getExtra must
     * stay identical.
     */
    public static Bundle buildBundle(PostPersonInfoBody data, boolean canEdit){
        Bundle bundle = buildBundle(data);
        bundle.putBoolean("canEdit", canEdit);
        return bundle;
    }

    public static Bundle buildBundle(PostPersonInfoBody data){
        Bundle bundle = new Bundle();
        bundle.putSerializable("personHealthyInfo", data);
        return bundle;
    }

    @Override
    public PersonHealthyPresenter getPresenter() {
        // A new presenter is built on every call, and init uses the one returned here for its
        // first fetch.
        return new PersonHealthyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_healthy_info;
    }

    @Override
    protected void init() {
        tvCertificateNo = (TextView) findView(R.id.tvCertificateNo);
        tvUserName = (TextView) findView(R.id.tvUserName);
        tvEntryTime = (TextView) findView(R.id.tvEntryTime);
        tvPosition = (TextView) findView(R.id.tvPosition);
        tvCheckDate = (TextView) findView(R.id.tvCheckDate);
        tvCheckCondition = (TextView) findView(R.id.tvCheckCondition);
        tvTrain = (TextView) findView(R.id.tvTrain);
        ivEdit = (ImageView) findView(R.id.ivEdit);
        ivBack = (ImageView) findView(R.id.ivBack);
        srvImageContain = (SpeedRecyclerView) findView(R.id.srvImageContain);
        srvImageId = (SpeedRecyclerView) findView(R.id.srvImageId);
        // The icon shows only with add permission; initData hides it again when canEdit is false,
        // so both conditions must hold for it to stay visible.
        if (AuthManager.getInstance().addAuth){
            ivEdit.setVisibility(View.VISIBLE);
        }else {
            ivEdit.setVisibility(View.INVISIBLE);
        }
        // The views must be found before initData binds them, and both adapters must exist before
        // the fetch, because its success callback writes into imageAdapter and imageAdapter2.
        initData();
        initImageContainer();
        initImageContainer2();
        getPresenter().getPersonHealthyInfoById(mPersonHealthyInfo.getId());
    }

    private void initImageContainer() {
        // A horizontal list holding one image; the scale helper starts at position 0, the only
        // index the list has.
        LinearLayoutManager linearLayoutManager_name = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        srvImageContain.setLayoutManager(linearLayoutManager_name);
        List<String> imageUrl = new ArrayList<>();
        imageUrl.add(mPersonHealthyInfo.getHealthyCardUrl());
        imageAdapter = new ImageAdapter(PersonHealthyInfoActivity.this, imageUrl);
        PersonHealthyInfoActivity that = PersonHealthyInfoActivity.this;
        imageAdapter.setOnImageClickListener(view -> {
            List<String> imageList = new ArrayList<>();
            imageList.add(mPersonHealthyInfo.getHealthyCardUrl());
            // The clicked view's tag is passed as the starting index into this one-element preview
            // list.
            ImagePreViewDialog dialog = new ImagePreViewDialog(that, imageList, (Integer) view.getTag());
            dialog.show();
        });
        srvImageContain.setAdapter(imageAdapter);
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(srvImageContain);
    }

    private void initImageContainer2() {
        LinearLayoutManager linearLayoutManager_name = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        srvImageId.setLayoutManager(linearLayoutManager_name);
        List<String> imageUrl = new ArrayList<>();
        imageUrl.add(mPersonHealthyInfo.getPhotoUrl());
        imageAdapter2 = new ImageAdapter(PersonHealthyInfoActivity.this, imageUrl);
        PersonHealthyInfoActivity that = PersonHealthyInfoActivity.this;
        imageAdapter2.setOnImageClickListener(view -> {
            // The list is rebuilt on each click, so the preview shows the photo of the current
            // mPersonHealthyInfo even after a refresh has replaced it.
            List<String> imageList = new ArrayList<>();
            imageList.add(mPersonHealthyInfo.getPhotoUrl());
            ImagePreViewDialog dialog = new ImagePreViewDialog(that, imageList, (Integer) view.getTag());
            dialog.show();
        });
        srvImageId.setAdapter(imageAdapter2);
        mCardScaleHelper2 = new CardScaleHelper();
        mCardScaleHelper2.setCurrentItemPos(0);
        mCardScaleHelper2.attachToRecyclerView(srvImageId);
    }

    private void initData() {
        if (!canEdit){
            ivEdit.setVisibility(View.INVISIBLE);
        }
        // The trailing integers are character offsets into the formatted text, paired with the
        // colour resources, so rewording the string resource moves where the colours fall.
        tvCertificateNo.setText(SpannableStringUtil.getStringWithColor(getResources().getString(R.string.person_healthy_certificate_number, mPersonHealthyInfo.getHealthyCardId()), new int []{R.color.theme_gray_text_01}, 6));
        // A gender of 0 picks the first label and any other value picks the second. The five
        // colour boundaries are 3, then 3 plus the name length, and then that sum plus the
        // character count of the gender number's decimal text. For example, the name "Li" with
        // gender 1 gives 3, 5, 5, 6, 6.
        tvUserName.setText(SpannableStringUtil.getStringWithColor(getResources().getString(R.string.person_healthy_username, mPersonHealthyInfo.getName(), mPersonHealthyInfo.getGender() == 0? "女": "男", mPersonHealthyInfo.getAge() + ""),
                new int []{R.color.theme_gray_text_01, R.color.theme_gray_text_02, R.color.theme_gray_text_01, R.color.theme_gray_text_02, R.color.theme_gray_text_01}, 3, 3 + mPersonHealthyInfo.getName().length(),
                    3 + mPersonHealthyInfo.getName().length(), 3 + mPersonHealthyInfo.getName().length() + (mPersonHealthyInfo.getGender() + "").length(), 3 + mPersonHealthyInfo.getName().length() + (mPersonHealthyInfo.getGender() + "").length()));
        // The raw entry date string is reformatted by TimeUtils.strToYYYY_MM_DD before it is
        // inserted.
        tvEntryTime.setText(SpannableStringUtil.getStringWithColor(getResources().getString(R.string.person_healthy_entry_time, TimeUtils.strToYYYY_MM_DD(mPersonHealthyInfo.getEntryDate())), new int []{R.color.theme_gray_text_01}, 5));
        tvPosition.setText(SpannableStringUtil.getStringWithColor(getResources().getString(R.string.person_healthy_position, mPersonHealthyInfo.getPostName()), new int []{R.color.theme_gray_text_01}, 3));
        tvCheckDate.setText(SpannableStringUtil.getStringWithColor(this.getString(R.string.person_healthy_check_date, TimeUtils.strToYYYY_MM_DD(mPersonHealthyInfo.getPhysicalDate())), new int []{R.color.theme_gray_text_01}, 5));
        // A result of 1 selects the first label, and every other value, including 0, selects the
        // second; the training line below follows the same rule.
        tvCheckCondition.setText(SpannableStringUtil.getStringWithColor(this.getString(R.string.person_healthy_check_result, mPersonHealthyInfo.getPhysicalResult() == 1? "合格": "不合格"), new int []{R.color.theme_gray_text_01}, 5));
        tvTrain.setText(SpannableStringUtil.getStringWithColor(this.getString(R.string.person_healthy_train_result, mPersonHealthyInfo.getTrainResult() == 1? "合格": "不合格"), new int []{R.color.theme_gray_text_01}, 7));
    }

    @Override
    protected void setListener() {
        // ClickView yields a stream that is subscribed here, and the back icon simply finishes the
        // activity.
        ClickView(ivBack).subscribe(view -> PersonHealthyInfoActivity.this.finish());
        // The bundle is built at click time, so it carries the latest refreshed record rather than
        // the original extra.
        ClickView(ivEdit).subscribe(view -> LaunchUtil.launchActivity(PersonHealthyInfoActivity.this, PersonHealthyAddActivity.class, PersonHealthyAddActivity.buildBundle(mPersonHealthyInfo)));
    }

    @Subscribe
    public void dataChangeEvent(PersonHealthyChangeEvent event) {
        // Refetches by the id of the record currently held, and the result comes back through
        // onGetPersonHealthyInfoSuccess.
        mPresenter.getPersonHealthyInfoById(mPersonHealthyInfo.getId());
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }

    @Override
    public void onGetPersonHealthyInfoSuccess(PostPersonInfoBody personHealthyInfo) {
        // A null result leaves the previous record and all views unchanged.
        if (personHealthyInfo == null){
            return;
        }
        mPersonHealthyInfo = personHealthyInfo;
        initData();
        List<String> imageUrl = new ArrayList<>();
        imageUrl.add(personHealthyInfo.getHealthyCardUrl());
        // Each gallery gets a fresh one-element list, and notifyDataSetChanged makes it redraw.
        imageAdapter.setmImgList(imageUrl);
        imageAdapter.notifyDataSetChanged();
        List<String> photoUrl = new ArrayList<>();
        photoUrl.add(personHealthyInfo.getPhotoUrl());
        imageAdapter2.setmImgList(photoUrl);
        imageAdapter2.notifyDataSetChanged();
    }
}
