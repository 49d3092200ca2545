/*
 * Hosts the app's main screen: a bottom radio bar that switches between the information,
 * school-list and map content fragments, plus an end-side drawer for the "me" menu. The Me tab
 * opens and closes the drawer instead of showing a fragment. Fragments are added once, then hidden
 * and shown, under their simple class names as tags so that handlerSaveInstanceState can find them
 * again after the activity is recreated. The user's role decides whether the map tab is visible
 * and which school fragment class is used. On start it refreshes the user's details from the
 * server and warns if the stored password fails the strength rule.
 */
package com.solrera.schoolfoodsafetysupervision.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.solrera.library.cache.SPHelp;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.ChangePwdBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUserDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.EventBean;
import com.solrera.schoolfoodsafetysupervision.bean.PushMessage;
import com.solrera.schoolfoodsafetysupervision.bean.UserRecordInfo;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.info.InformationFragment;
import com.solrera.schoolfoodsafetysupervision.ui.list.SchoolFragment;
import com.solrera.schoolfoodsafetysupervision.ui.list.SchoolListFragment;
import com.solrera.schoolfoodsafetysupervision.ui.mapunit.MapUnitFragment;
import com.solrera.schoolfoodsafetysupervision.ui.me.AboutActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.ChangePwdActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.HelpActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.MyCollectionActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.OpinionActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.SettingActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.RxBus;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.trello.rxlifecycle.android.ActivityEvent;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MainActivity extends BaseFuncActivity {

    private RadioGroup bottomBar;
    /**
     * Holds a SchoolListFragment for admins and a SchoolFragment for other users;
     * createSchoolFragment and handlerSaveInstanceState pick the class the same way.
     */
    private BaseFuncFragment mSchoolListFragment;
    private MapUnitFragment mapUnitFragment;
    private InformationFragment mInformationFragment;

    /**
     * Holds the view id of the last content tab; the Me tab id is never stored here, so closing
     * the drawer can re-check the tab the user came from.
     */
    private int defaultContentType = MainContentType.LIST.getValue();
    private ImageView ivHeader;
    private RelativeLayout rlMain;
    private ImageView ivBackGround;
    private DrawerLayout smlMain;
    private TextView tvUserName;
    /**
     * The fragment now shown in the content area, compared by reference in switchFragment; null
     * until the first fragment is added.
     */
    private BaseFragment mCurrentFragment = null;
    private PushMessage mPushMessage;


    /**
     * The key "mainContentType" is the one onNewIntent reads to pick a tab when the activity is
     * already running.
     */
    public static Bundle buildBundle(MainContentType mainContentType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainContentType", mainContentType);
        return bundle;
    }

    /**
     * Adds the push message under "pushMessage", the key getExtra reads, so the message's link is
     * opened from init.
     */
    public static Bundle buildBundle(MainContentType mainContentType, PushMessage pushMessage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainContentType", mainContentType);
        bundle.putSerializable("pushMessage", pushMessage);
        return bundle;
    }

    @Override
    public void getExtra() {
        mPushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
    }

    @Override
    protected void handlerSaveInstanceState(Bundle savedInstanceState) {
        // After recreation the fragment manager still holds the old fragments, so the fields are
        // rebound by tag instead of creating duplicates.
        if (savedInstanceState != null) {
            mInformationFragment = (InformationFragment) getSupportFragmentManager().findFragmentByTag(InformationFragment.class.getSimpleName());
            mapUnitFragment = (MapUnitFragment) getSupportFragmentManager().findFragmentByTag(MapUnitFragment.class.getSimpleName());
            View btnMap = findView(R.id.rBtnTabMap);
            if (UserManager4.isAdmin()) {
                if (btnMap != null) {
                    btnMap.setVisibility(View.VISIBLE);
                }
                mSchoolListFragment = (SchoolListFragment) getSupportFragmentManager().findFragmentByTag(SchoolListFragment.class.getSimpleName());
            } else {
                if (btnMap != null) {
                    btnMap.setVisibility(View.GONE);
                }

                mSchoolListFragment = (SchoolFragment) getSupportFragmentManager().findFragmentByTag(SchoolFragment.class.getSimpleName());
            }

            // The fragment that is not hidden becomes current; if neither information nor map is
            // visible, the school fragment is assumed, even when it is still null.
            if (mInformationFragment != null && !mInformationFragment.isHidden()) {
                mCurrentFragment = mInformationFragment;
            } else if (mapUnitFragment != null && !mapUnitFragment.isHidden()) {
                mCurrentFragment = mapUnitFragment;
            } else {
                mCurrentFragment = mSchoolListFragment;
            }
        }
    }

    @Override
    public void init() {
        // Only admins see the map tab; rBtnTabMap is otherwise hidden, so switchTab is not reached
        // with that id from the bar.
        if (UserManager4.isAdmin()) {
            findView(R.id.rBtnTabMap).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.rBtnTabMap).setVisibility(View.GONE);
        }

        bottomBar = (RadioGroup) findView(R.id.main_bottom_bar);
        swipeLayoutConfig();
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            RadioButton child =
                    (RadioButton) bottomBar.getChildAt(i);
        }

        if (mPushMessage != null) {
            LaunchUtil.launchShareWeb(this, new InfoBean(mPushMessage.summary, mPushMessage.title, mPushMessage.jumpLink, mPushMessage.imgUrl));
        }

        // On success the fetched details are saved, the auth state is flagged for update, and an
        // EventBean with code 1 is posted on RxBus so subscribers can react to permission changes.
        Http.BaseService.getUserDetail().subscribe(new Subscriber<GetUserDetailBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetUserDetailBody getUserDetailBody) {
                AuthManager.getInstance().setNeedUpdate(true);
                UserManager4.saveUserInfo(getUserDetailBody);

                RxBus.getDefault().post(new EventBean(1, "权限变动"));
                LogUtil.d("=====权限更新 并通知");
            }
        });

        // KEY_USER_RECORD holds the last login as JSON; an empty string means no record and skips
        // the password check.
        String content = (String) SPHelp.getUserParam("KEY_USER_RECORD", "");
        if (!TextUtils.isEmpty(content)) {
            UserRecordInfo userRecordInfo = new Gson().fromJson(content, UserRecordInfo.class);
            if (userRecordInfo != null){
                if (isSimplePwd(userRecordInfo.userName, userRecordInfo.password )){
                    showSimplePwd(userRecordInfo.userName);
                }
            }
        }
    }

    /**
     * The dialog is neither cancelable nor closed by outside touches, so the user must choose;
     * "确定" opens ChangePwdActivity with the user name.
     */
    public void showSimplePwd(String userName ){
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("密码过于简单，是否跳转修改？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            ChangePwdActivity.start(MainActivity.this,userName);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns true when the password does not match the rule: at least six characters from the
     * allowed set, with at least one lowercase letter, one uppercase letter, one digit and one
     * listed symbol. For example "abc123" has no uppercase letter or symbol, so it gives true,
     * while "Ab1!xy" matches and gives false.
     */
    private boolean isSimplePwd( String name, String pwd ){
        String regex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[-_=+:\";',.\\/\\(\\){}\\[\\]<>~`!@#?$%^&*])[A-Za-z\\d-_=+:\";',.\\/\\(\\){}\\[\\]<>~`!@#?$%^&*]{6,}$";
        if (!pwd.matches(regex)){
            return  true;
        }
        return  false;

    }

    /**
     * Binds the drawer views, shows the stored user name, wires each menu row to its activity and
     * loads the header and background images.
     */
    private void swipeLayoutConfig() {
        smlMain = (DrawerLayout) findView(R.id.smlMain);
        rlMain = (RelativeLayout) findView(R.id.rlMain);
        ivBackGround = (ImageView) findView(R.id.ivBackGround);
        ivHeader = (ImageView) findView(R.id.ivHeader);
        tvUserName = (TextView) findView(R.id.tvUserName);

        String content = (String) SPHelp.getUserParam("KEY_USER_RECORD", "");
        if (!TextUtils.isEmpty(content)) {
            UserRecordInfo userRecordInfo = new Gson().fromJson(content, UserRecordInfo.class);
            tvUserName.setText(userRecordInfo.userName);
        }

        findView(R.id.rlHelper).setOnClickListener(view -> LaunchUtil.launchActivity(this, HelpActivity.class));
        findView(R.id.rlCollect).setOnClickListener(view -> {
            LaunchUtil.launchActivity(this, MyCollectionActivity.class);
        });
        findView(R.id.rlAbout).setOnClickListener(view -> LaunchUtil.launchActivity(this, AboutActivity.class));
        findView(R.id.rlOpinion).setOnClickListener(view -> LaunchUtil.launchActivity(this, OpinionActivity.class));
        findView(R.id.rlSetting).setOnClickListener(view -> LaunchUtil.launchActivity(this, SettingActivity.class));

        // The launcher icon is cropped to a circle at 120 by 120 pixels for the drawer header.
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .bitmapTransform(new CropCircleTransformation(this))
                .override(120, 120)
                .into(ivHeader);
        Glide.with(this)
                .load(R.mipmap.bg_header)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivBackGround);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra's value is a radio-button view id, so it is looked up as a view and checked;
        // the bar's listener then runs switchTab for it.
        MainContentType contentType = (MainContentType) intent.getSerializableExtra("mainContentType");
        if (contentType == null) {
            return;
        }

        defaultContentType = contentType.getValue();
        RadioButton radioButton = (RadioButton) findView(defaultContentType);
        radioButton.setChecked(true);
    }

    @Override
    public void setListener() {

        // The default tab is checked as the subscription starts, so the bar begins on LIST or on
        // the tab set by onNewIntent.
        RxRadioGroup.checkedChanges(bottomBar)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(() -> {
                    RadioButton btn = (RadioButton) findView(defaultContentType);
                    btn.setChecked(true);
                }) // default value
                .subscribe((Integer checkId) -> {
                    // Choosing Me leaves defaultContentType alone so the drawer listener can
                    // restore the previous tab on close.
                    if (checkId != R.id.rBtnTabMe) {
                        defaultContentType = checkId;
                    }
                    switchTab(checkId);
                });

        smlMain.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            /**
             * 抽屉被拖动的时候回调
             *
             * @param drawerView  Drawer的view
             * @param slideOffset 偏移量 0~1
             */
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Keeps the bar in step when the drawer is opened by a swipe: Me becomes checked
                // and the content tab is cleared.
                RadioButton radioButton = (RadioButton) findView(R.id.rBtnTabMe);
                radioButton.setChecked(true);
                radioButton = (RadioButton) findView(defaultContentType);
                radioButton.setChecked(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Re-checking the saved tab fires switchTab for it; switchFragment returns at once
                // because that fragment is already current.
                RadioButton radioButton = (RadioButton) findView(R.id.rBtnTabMe);
                radioButton.setChecked(false);
                radioButton = (RadioButton) findView(defaultContentType);
                radioButton.setChecked(true);
            }

            /**
             * 抽屉状态改变的回调
             * 抽屉静止：DrawerLayout.STATE_IDLE
             * 抽屉被拖动 DrawerLayout.STATE_DRAGGING
             * 抽屉正在自动展开或收起 DrawerLayout.STATE_SETTLING
             *
             * @param newState 新的状态
             */
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is closed.
        if (smlMain.isDrawerOpen(Gravity.END)) {
            smlMain.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("WrongConstant")
    private void switchTab(int contentId) {
        switch (contentId) {
            // Fragments are created lazily on first selection and then reused.
            case R.id.rBtnTabInfo:
                if (mInformationFragment == null) {
                    mInformationFragment = InformationFragment.newInstance();
                }
                switchFragment(mInformationFragment);
                break;
            case R.id.rBtnTabList:
                if (mSchoolListFragment == null) {
                    createSchoolFragment();
                } else {
                    switchFragment(mSchoolListFragment);
                }
                break;
            case R.id.rBtnTabMap:
                if (mapUnitFragment == null) {
                    mapUnitFragment = MapUnitFragment.newInstance();
                }
                switchFragment(mapUnitFragment);
                break;
            case R.id.rBtnTabMe:
                // Me is handled by the drawer: checked opens it at the end edge, unchecked closes
                // it.
                if (!((RadioButton) findView(R.id.rBtnTabMe)).isChecked()) {
                    smlMain.closeDrawer(Gravity.END);
                } else {
                    smlMain.openDrawer(Gravity.END);

                }

                break;
            // Any unknown id falls back to the information tab.
            default:
                if (mInformationFragment == null) {
                    mInformationFragment = InformationFragment.newInstance();
                }
                switchFragment(mInformationFragment);
                break;
        }
    }

    /**
     * Selecting the current fragment does nothing. The first fragment is simply added; later ones
     * hide the current fragment and either add the new one under its class-name tag or show it if
     * already added, in a single transaction.
     */
    private void switchFragment(BaseFragment fragment) {
        if (mCurrentFragment == fragment) {
            return;
        }

        String fragmentTag = fragment.getClass().getSimpleName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (mCurrentFragment == null) {
            // The container id comes from the libhikvision module's resources, not this app's R.
            ft.add(com.solrera.libhikvision.R.id.rlContent, fragment, fragmentTag).commit();
        } else {
            if (!fragment.isAdded()) {
                ft.hide(mCurrentFragment).add(com.solrera.libhikvision.R.id.rlContent, fragment, fragmentTag).commit();
            } else {
                ft.hide(mCurrentFragment).show(fragment).commit();
            }
        }
        mCurrentFragment = fragment;
    }

    /**
     * Chooses the school fragment class by role, then shows it like any other tab.
     */
    private void createSchoolFragment() {
        if (UserManager4.isAdmin()) {
            mSchoolListFragment = SchoolListFragment.newInstance();
        } else {
            mSchoolListFragment = SchoolFragment.newInstance();
        }

        switchFragment(mSchoolListFragment);
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.blue_top);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSuccess(ChangePwdBean event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


}
