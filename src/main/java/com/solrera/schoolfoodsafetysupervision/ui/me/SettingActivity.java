/*
 * Settings screen: shows the disk cache size, the app version and the channel, and offers a
 * version check, cache clearing, password change, logout and a hidden version-log entry. Update
 * checks go through UpgradeUtil, which is started once from init and again on each tap of the
 * version row. Its callback shows or hides a new-version badge, and the isClick flag decides
 * whether a no-update result is reported with a toast. Cache clearing shows a dialog, clears the
 * cache, and refreshes the shown size after a one-second timer.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pgyer.pgyersdk.callback.CheckoutVersionCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.solrera.library.cache.DataProvider;
import com.solrera.library.cache.SPHelp;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.App;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.UserRecordInfo;
import com.solrera.schoolfoodsafetysupervision.ui.test.VersionLogActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.VersionUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseTitleBarActivity {

    private TextView tvCacheSize;
    private TextView tvVersion;
    private TextView tv_channel;
    /**
     * Last size string read from DataProvider; the clear-cache handler shows it as the amount
     * cleared before it reads the new size.
     */
    private String cacheSize;
    private boolean hasNew = false;
    /**
     * Created by loadUpgradeInfo and reused by later checks and by onActivityResult.
     */
    UpgradeUtil upgradeUtil;
    /**
     * Set only by a tap on the version row, so the already-latest toast appears for user-started
     * checks and not for the automatic check in init; the success callback resets it.
     */
    private boolean isClick = false;
    View rl_log;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        tv_channel = (TextView) findView(R.id.tv_channel);
        tvCacheSize = (TextView) findView(R.id.tvCacheSize);
        tvVersion = (TextView) findView(R.id.tvVersion);
        cacheSize = DataProvider.getInstance().getDiskSize();
        tvCacheSize.setText(cacheSize);
        // Shows only the part of the version name before the first dash; for example, 1.2.3-beta
        // is shown as V1.2.3.
        tvVersion.setText("V" + VersionUtils.getVersionName(this).split("-")[0]);
        // Long press reveals the hidden version log entry
        findView(R.id.layout_all).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                rl_log.setVisibility(View.VISIBLE);
                findView(R.id.view_log).setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Assigned after the long-press listener is registered, which works because the listener
        // reads the field only when pressed, after init has finished.
        rl_log = findView(R.id.rl_log);
        loadUpgradeInfo();
        tv_channel.setText("当前渠道:" + App.Companion.getChannel());
        findView(R.id.rl_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved user record is JSON stored under KEY_USER_RECORD. When it is empty the
                // tap does nothing; otherwise its userName is passed to the change-password
                // screen.
                String oldPwd = (String) SPHelp.getUserParam("KEY_USER_RECORD", "");
                if (!TextUtils.isEmpty(oldPwd)) {
                    UserRecordInfo userRecordInfo = new Gson().fromJson(oldPwd, UserRecordInfo.class);
                    // 跳转到修改密码页
                    ChangePwdActivity.start(SettingActivity.this, userRecordInfo.userName);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (upgradeUtil != null) {
            // The install request code marks the reply to UpgradeUtil's permission request; only a
            // RESULT_OK reply lets it continue through getPermissionSuccess.
            if (upgradeUtil.INSTALL_APK_REQUEST_CODE == requestCode) {
                if (resultCode == RESULT_OK) {
                    upgradeUtil.getPermissionSuccess();
                }
            }
        }
    }

    private void loadUpgradeInfo() {
        upgradeUtil = new UpgradeUtil(this, new CheckoutVersionCallBack() {
            @Override
            public void onSuccess(CheckSoftModel checkSoftModel) {
                // Whether the build has a newer version decides the badge visibility below.
                hasNew = checkSoftModel.isBuildHaveNewVersion();

                if (hasNew) {
                    findView(R.id.ivNewVersion).setVisibility(View.VISIBLE);
                } else {
                    if (isClick) {
                        isClick = false;
                        ToastUtil.showToast("已经是最新版本了！");
                    }
                    findView(R.id.ivNewVersion).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String s) {

            }
        });

        upgradeUtil.start();
    }

    @Override
    protected void setListener() {
        ClickView(rl_log).subscribe(o -> LaunchUtil.launchActivity(this, VersionLogActivity.class));
        ClickView(findView(R.id.rlVersionUpdate)).subscribe(o -> {
            isClick = true;
            ToastUtil.showToast("正在检查更新");
            if (upgradeUtil != null) {
                upgradeUtil.start();
            } else {
                loadUpgradeInfo();
            }
        });
        ClickView(findView(R.id.rlClearCache)).subscribe(o -> {
            showLoadingDialog("正在清除缓存数据");
            DataProvider.getInstance().clearAllCache();
            // The timer is subscribed on the io scheduler but observed on the main thread, because
            // the callback updates views and closes the dialog.
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {
                        // Order matters: the toast reports the size read before clearing, and only
                        // then is cacheSize read again for the new display.
                        ToastUtil.showToast("共清除" + cacheSize + "！");
                        cacheSize = DataProvider.getInstance().getDiskSize();
                        tvCacheSize.setText(cacheSize);
                        closeLoadingDialog();
                    });
        });
        // Logout is handed to App, which sends the user to the login flow.
        ClickView(findView(R.id.rlLogout)).subscribe(o -> App.Companion.toLogin());
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("设置");
    }
}
