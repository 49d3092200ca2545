/*
 * Acts as the entry screen. It reads an optional push message from its intent and, on API 23 and
 * later, checks permissions before routing. When the DebugMode config equals "true" it opens
 * VersionLogActivity. Otherwise it goes to LoginActivity when no token is stored, or to
 * MainActivity when one is, forwarding the push message either way and finishing itself.
 */
package com.solrera.schoolfoodsafetysupervision.ui;

import android.os.Build;

import androidx.annotation.NonNull;

import com.solrera.library.util.LogUtil;
import com.solrera.library.util.PermissionUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseActivity;
import com.solrera.schoolfoodsafetysupervision.bean.PushMessage;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.test.VersionLogActivity;
import com.solrera.schoolfoodsafetysupervision.utils.ConfigUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

/**
 * 检测登录状态，跳转
 */

public class LaunchActivity extends BaseActivity {
    private PermissionUtil.PermissionTool permissionTool;
    /**
     * May be null when the app is opened normally. It is passed along unchanged so that the login
     * or main screen can act on it.
     */
    private PushMessage mPushMessage;

    @Override
    public void getExtra() {
        // Key matches the "pushMessage" extra that both push receivers put on the launch intent.
        mPushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
        LogUtil.d("launcher",mPushMessage==null?"true":"false");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void init() {
        // On API 23 and later, initView is passed to PermissionTool as its callback instead of
        // being called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionTool = new PermissionUtil.PermissionTool(this::initView);
            permissionTool.checkAndRequestPermission(this, permissionTool.requestPermissions);
        } else {
            initView();
        }
    }

    @Override
    public void setListener() {

    }

    public void initView() {
        //根据配置判断是否是调试模式
        if (ConfigUtils.getString("DebugMode").equals("true")){
            LaunchUtil.launchActivity(LaunchActivity.this,VersionLogActivity.class);
            return;
        }
        // A null token means no saved login, so the user must log in first. The push message rides
        // along in LoginActivity's bundle.
        if (UserManager4.getTokenInfo() == null) {
            LaunchUtil.launchActivity(LaunchActivity.this, LoginActivity.class,LoginActivity.buildBundle(mPushMessage));
            finish();
        } else {
            LaunchUtil.launchActivity(LaunchActivity.this, MainActivity.class, MainActivity.buildBundle(MainContentType.INFO, mPushMessage));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionTool is assigned in init only on API 23 and later, the levels where runtime
        // permission requests are made.
        permissionTool.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false,android.R.color.transparent);
    }
}
