/*
 * Hosts two record tabs: morning check records on the left and health certificates on the right.
 * Each tab's fragment is created once, then hidden or shown inside rlContent, and mCurrentFragment
 * tracks the visible one. The selected state of tvLeft and tvRight decides what the two title bar
 * buttons do: adding a record, or on the second button either taking a photo or opening a name
 * search. A photo's file path comes back through onActivityResult and goes to the presenter's
 * compareImage. The result arrives in onCompareResult, which opens the morning check add screen.
 * initTitleBar must run before init and onNewIntent, because ivRight2 and searchView are assigned
 * there.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.healthy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.jianjin.camera.CustomCameraAgent;
import com.solrera.library.util.KeyboardUtils;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.image.ImageCompareInfo;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.presenter.ImageComparePresenter;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.PagerType;
import com.solrera.schoolfoodsafetysupervision.ui.widget.MaterialSearchView;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.IImageCompareView;

import java.io.File;

/**
 * 人员健康
 */
public class PersonHealthyActivity extends BaseTitleBarActivity<ImageComparePresenter> implements IImageCompareView {

    /**
     * Created lazily in switchTab, or recovered by tag in handlerSaveInstanceState after
     * recreation.
     */
    private MorningCheckRecordFragment mMorningCheckRecordFragment;
    private PersonHealthyRecordFragment mPersonHealthyRecordFragment;
    private ImageView                   ivRight, ivRight2;
    private TextView                    tvLeft, tvRight;
    MaterialSearchView                  searchView;//搜索view

    /**
     * Holds a view id rather than a tab index. It goes to findView and is compared with
     * tvLeft.getId(), so PagerType values must equal R.id.tvLeft or the tvRight id, or switchTab
     * matches no case.
     */
    private int defaultContentType = PagerType.Left.getValue();

    /**
     * The "pagerType" key is read back in init on first launch and in onNewIntent on later
     * launches.
     */
    public static Bundle buildBundle(PagerType pagerType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pagerType", pagerType);
        return bundle;
    }

    @Override
    public ImageComparePresenter getPresenter() {
        // The presenter gets this activity as its view, so compare results come back through
        // onCompareResult.
        return new ImageComparePresenter( this);
    }


    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("人员健康");
        ivRight = (ImageView) titleBar.right;
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_add);
        // ivRight2 starts with the camera icon and is switched to the search icon whenever the
        // health certificate tab is selected.
        ivRight2 = titleBar.getTitleLayout().findViewById(R.id.ivRight2);
        ivRight2.setImageResource(R.mipmap.ic_camera);

        searchView = titleBar.getTitleLayout().findViewById(R.id.v_search_view);
        searchView.setBackground(getResources().getDrawable(R.drawable.shape_solid_alp88_white));
        searchView.setCloseImageType();
        // The search, next and done actions all hide the keyboard. The query is consumed, by
        // returning true, only while the health certificate fragment is current; on the other tab
        // false lets the default editor handling run.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(this);
                if (mCurrentFragment instanceof PersonHealthyRecordFragment) {
                    mPersonHealthyRecordFragment.setName(v.getText().toString());
                    return true;
                }
            }
            return false;
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                ivRight2.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                ivRight2.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                if (mCurrentFragment instanceof PersonHealthyRecordFragment) {
                    mPersonHealthyRecordFragment.setName("");
                }
            }
        });
        // Without addAuth both buttons become INVISIBLE and keep their layout space. Later tab
        // clicks and onNewIntent set ivRight2's visibility again on their own terms.
        if(AuthManager.getInstance().addAuth){
            ivRight.setVisibility(View.VISIBLE);
            ivRight2.setVisibility(View.VISIBLE);
        }else {
            ivRight.setVisibility(View.INVISIBLE);
            ivRight2.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void init() {
        tvLeft = findView(R.id.tvLeft);
        tvRight = findView(com.solrera.libhikvision.R.id.tvRight);
        tvLeft.setText("晨检记录");
        tvRight.setText("健康证");
        // With no extra, defaultContentType stays at PagerType.Left's value, so the morning check
        // tab opens.
        PagerType pagerType = (PagerType) getIntent().getSerializableExtra("pagerType");
        if (pagerType != null) {
            defaultContentType = pagerType.getValue();
        }
        // Only the selected flag is set here; that flag is what later clicks on ivRight and
        // ivRight2 read.
        findView(defaultContentType).setSelected(true);
        ivRight2.setImageResource(tvLeft.isSelected() ? R.mipmap.ic_camera : R.mipmap.ic_search);
        switchTab(defaultContentType);
        CustomCameraAgent.init(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disinfectmanager;
    }

    /**
     * Fragments re-added by the system are recovered by the simple class name tag that
     * switchFragment used when adding them, so switchTab reuses them instead of adding duplicates.
     * mCurrentFragment is still null at this point.
     */
    @Override
    protected void handlerSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mPersonHealthyRecordFragment = (PersonHealthyRecordFragment) getSupportFragmentManager().findFragmentByTag(PersonHealthyRecordFragment.class.getSimpleName());
            mMorningCheckRecordFragment = (MorningCheckRecordFragment) getSupportFragmentManager().findFragmentByTag(MorningCheckRecordFragment.class.getSimpleName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PagerType pagerType = (PagerType) intent.getSerializableExtra("pagerType");
        // An intent without a pager type leaves the current tab and buttons untouched.
        if (pagerType == null) {
            return;
        }
        defaultContentType = pagerType.getValue();
        tvLeft.setSelected(defaultContentType == tvLeft.getId());
        tvRight.setSelected(defaultContentType == tvRight.getId());
        ivRight2.setImageResource(tvLeft.isSelected() ? R.mipmap.ic_camera : R.mipmap.ic_search);
        // The search button stays usable on the health certificate tab for everyone, while the
        // camera on the morning check tab needs addAuth.
        ivRight2.setVisibility(tvRight.isSelected() || AuthManager.getInstance().addAuth ? View.VISIBLE : View.GONE);
        switchTab(defaultContentType);
    }


    @Override
    protected void setListener() {
        // The doOnNext step updates selection and icons before the subscriber switches the
        // fragment, so the tab state is already current when the fragment changes.
        ClickView(tvLeft).doOnNext(v -> {
            tvRight.setSelected(false);
            tvLeft.setSelected(true);
            ivRight2.setImageResource(R.mipmap.ic_camera);
            if(AuthManager.getInstance().addAuth){
                ivRight2.setVisibility(View.VISIBLE);
            }else {
                ivRight2.setVisibility(View.GONE);
            }
            // Leaving the health certificate tab closes and hides the search bar, since search
            // only filters that tab.
            searchView.closeSearch();
            searchView.setVisibility(View.GONE);
        }).subscribe(v -> switchTab(tvLeft.getId()));

        ClickView(tvRight).doOnNext(v -> {
            tvRight.setSelected(true);
            tvLeft.setSelected(false);
            ivRight2.setImageResource(R.mipmap.ic_search);
            ivRight2.setVisibility(View.VISIBLE);
        }).subscribe(v -> switchTab(tvRight.getId()));

        // The add button opens the add screen for whichever tab is selected. The morning check add
        // screen is skipped when CurrentSchoolUtils.isVacationModeToast() returns true.
        ClickView(ivRight).subscribe(v -> {
            if(tvLeft.isSelected()){
                if(!CurrentSchoolUtils.isVacationModeToast()) {
                    LaunchUtil.launchActivity(this, MorningCheckAddActivity.class);
                }
            }else {
                LaunchUtil.launchActivity(this, PersonHealthyAddActivity.class);
            }
        });

        // On the morning check tab this button takes a photo for matching, subject to the same
        // vacation check; on the other tab it reveals the search bar.
        ClickView(ivRight2).subscribe(v -> {
            LogUtil.d("==========ivRight2==");
            if (tvLeft.isSelected()) {
                if(!CurrentSchoolUtils.isVacationModeToast()) {
                    startShot();
                }
            } else {
                searchView.setVisibility(View.VISIBLE);
                searchView.showSearch();
            }
        });
    }

    //=========================打开摄像头start===========================
    private static final int REQUEST_CAMERA = 100;
    /**
     * Keeps the storage permission request apart from the camera result code.
     */
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;
    /**
     * Path of the latest captured image. It is kept between results and cleared only after a
     * successful delete.
     */
    private File imageFile;

    /**
     * When storage write permission is missing, this only asks for it. onRequestPermissionsResult
     * calls startShot again on grant, and the second pass reaches the camera.
     */
    private void startShot() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale_write_storage),
                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
        } else {
            startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);;
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // Below Android M nothing is requested here. If the rationale dialog is cancelled, nothing
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(permission)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.mis_permission_dialog_title)
                        .setMessage(rationale)
                        .setPositiveButton(R.string.mis_permission_dialog_ok, (dialog, which) -> requestPermissions(new String[]{permission}, requestCode))
                        .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                        .create().show();
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照结果
        if(requestCode == REQUEST_CAMERA){
            // Every other result code, including a cancelled shot, takes the cleanup path.
            if(resultCode != RESULT_OK){
                // 取消拍照时删除临时文件
                if (imageFile != null && imageFile.exists()) {
                    // If the delete fails, imageFile keeps pointing at the old file.
                    if (imageFile.delete()) {
                        imageFile = null;
                    }
                }
                return;
            }
            // A missing intent or an empty "imgUri" extra leaves imageFile as it was before this
            // result.
            if(data != null){
                String temPath = data.getStringExtra("imgUri");
                if (!TextUtils.isEmpty(temPath)) {
                    imageFile = new File(temPath);
                }
            }
            Log.d("PersonHealthy", "===" + (imageFile != null ? imageFile.getAbsolutePath() : null));
            if (imageFile != null) {
                doImageCompare(imageFile);
            }
        }
    }

    private void doImageCompare(File file) {
        // Asynchronous; the match outcome is delivered to onCompareResult.
        mPresenter.compareImage(file);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_WRITE_ACCESS_PERMISSION) {
            // A denied or empty grant ends silently with no camera launch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startShot();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //=========================打开摄像头end===========================

    private void switchTab(int vid) {
        // Ids other than the two tab ids match no case and leave the shown fragment unchanged.
        switch (vid) {
            case R.id.tvLeft://晨检记录
                if (mMorningCheckRecordFragment == null) {
                    mMorningCheckRecordFragment = MorningCheckRecordFragment.newInstance();
                }
                switchFragment(mMorningCheckRecordFragment);
                break;
            case com.solrera.libhikvision.R.id.tvRight://健康证
                if (mPersonHealthyRecordFragment == null) {
                    mPersonHealthyRecordFragment = PersonHealthyRecordFragment.newInstance();
                }
                switchFragment(mPersonHealthyRecordFragment);
                break;
        }
    }

    /**
     * Null until the first switch and again after recreation. This is what selects the restore
     * branch in switchFragment.
     */
    private BaseFragment mCurrentFragment = null;

    private void switchFragment(BaseFragment toFragment) {
        // Re-selecting the visible tab issues no transaction.
        if (mCurrentFragment == toFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // With no current fragment, as after recreation, the other restored fragment is hidden
        // and an already added one is shown.
        if (mCurrentFragment == null) {
            BaseFragment other = toFragment == mMorningCheckRecordFragment ? mPersonHealthyRecordFragment : mMorningCheckRecordFragment;
            if (other != null && other.isAdded())
                ft.hide(other);
            // show and add are mutually exclusive here, so exactly one commit runs on the
            // transaction.
            if (toFragment.isAdded())
                ft.show(toFragment).commit();
            if (!toFragment.isAdded())
                ft.add(com.solrera.libhikvision.R.id.rlContent, toFragment, toFragment.getClass().getSimpleName())
                        .commit();
        } else {
            // A fragment added for the first time is tagged with its simple class name so
            // handlerSaveInstanceState can find it later.
            if (!toFragment.isAdded()) {
                ft.hide(mCurrentFragment)
                        .add(com.solrera.libhikvision.R.id.rlContent, toFragment, toFragment.getClass().getSimpleName())
                        .commit();
            } else {
                ft.hide(mCurrentFragment)
                        .show(toFragment)
                        .commit();
            }
        }
        // Set after committing, so the next switch hides this fragment.
        mCurrentFragment = toFragment;
    }

    @Override
    public void onCompareResult(ImageCompareInfo dto) {
        // A successful match opens the add screen prefilled with the matched name. A failed match
        // shows a toast and opens it empty for manual selection. In vacation mode neither happens.
        if (dto.matchingSuccess) {
            if(!CurrentSchoolUtils.isVacationModeToast()) {
                LaunchUtil.launchActivity(this,MorningCheckAddActivity.class, MorningCheckAddActivity.buildBundle(dto.matchingName));
            }
        } else {
            if(!CurrentSchoolUtils.isVacationModeToast()) {
                ToastUtil.showToast("未匹配到人员信息，请手动选择人员！");
                LaunchUtil.launchActivity(this, MorningCheckAddActivity.class);
            }
        }
    }

    @Override
    public int getDefaultTitleBarLayout() {
        // This layout supplies the ivRight2 button and the search view that initTitleBar looks up.
        return R.layout.titlebar_double_right;
    }
}
