/*
 * Runs the login screen. It restores the saved user record, fills in the name and, if remembered,
 * the password. It may log in automatically, and it logs in on the button using the current
 * fields. A stored flag about the last login decides between automatic login and a warning dialog.
 * On success it opens MainActivity with any push message passed on from LaunchActivity. An upgrade
 * check starts in init, and its install-permission result comes back through onActivityResult.
 */
package com.solrera.schoolfoodsafetysupervision.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.solrera.library.cache.SPHelp;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.PushMessage;
import com.solrera.schoolfoodsafetysupervision.bean.UserRecordInfo;
import com.solrera.schoolfoodsafetysupervision.presenter.LoginPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.me.UpgradeUtil;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.VersionUtils;
import com.solrera.schoolfoodsafetysupervision.view.ILoginView;

import java.util.Calendar;

public class LoginActivity extends BaseFuncActivity<LoginPresenter> implements ILoginView {
    private EditText etUserName;
    private EditText etPassword;
    private CheckBox cbRememberPsw;
    private Button btnLogin;
    private TextView tvSetting;
    private TextView tv_version;
    private TextView tvCopyRight;
    /**
     * When true, the saved credentials are still filled in, but no automatic login or last-failure
     * dialog happens.
     */
    private boolean isExit;
    private PushMessage mPushMessage;
    /**
     * Created and started in init. onActivityResult forwards the install permission result to it.
     */
    UpgradeUtil upgradeUtil;

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Each overload puts a single key, so getExtra falls back to false or null for the one that is
     * absent.
     */
    public static Bundle buildBundle(boolean isExit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExit", isExit);
        return bundle;
    }

    public static Bundle buildBundle(PushMessage pushMessage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pushMessage", pushMessage);
        return bundle;
    }


    @Override
    public void getExtra() {
        isExit = getIntent().getBooleanExtra("isExit", false);
        mPushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
    }

    @Override
    protected void init() {
        etUserName = (EditText) findView(R.id.etUserName);
        etPassword = (EditText) findView(R.id.etPassword);
        cbRememberPsw = (CheckBox) findView(R.id.cbRememberPsw);
        btnLogin = (Button) findView(R.id.btnLogin);
        tvSetting = (TextView) findView(R.id.tvSetting);
        tv_version = (TextView) findView(R.id.tv_version);
        tvCopyRight = (TextView) findView(R.id.tvCopyRight);
        upgradeUtil = new UpgradeUtil(this,null);
        upgradeUtil.start();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the upgrade's install request code with RESULT_OK is relayed. Other results are
        // ignored.
        if (upgradeUtil!=null&&upgradeUtil.INSTALL_APK_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            upgradeUtil.getPermissionSuccess();
        }
    }

    private void initData() {
        tv_version.setText(VersionUtils.getVersionName(this));
        Calendar calendar = Calendar.getInstance();
        tvCopyRight.setText(getString(R.string.copyright, calendar.get(Calendar.YEAR) + ""));
        // The saved record is JSON under KEY_USER_RECORD. The empty default skips parsing and
        // leaves the fields blank.
        String temp = (String) SPHelp.getUserParam("KEY_USER_RECORD", "");
        UserRecordInfo userRecordInfo = null;
        if (!TextUtils.isEmpty(temp)) {
            userRecordInfo = new Gson().fromJson(temp, UserRecordInfo.class);
        }
        if (userRecordInfo == null) return;
        etUserName.setText(userRecordInfo.userName);
        // The password and checkbox are restored only when the record was saved with the remember
        // flag. Automatic login is also limited to that case.
        if (userRecordInfo.isRememberPsw) {
            etPassword.setText(userRecordInfo.password);
            cbRememberPsw.setChecked(true);
            if (!isExit) {
                // Defaults to true, so with no stored status an automatic login is attempted. When
                // false, a dialog is shown instead and the user must press login.
                boolean isLoginSuccess = (boolean) SPHelp.getAppParam("LAST_LOGIN_STATUS", true);
                if (!isLoginSuccess) {
                    SelectDialog.show(this, getString(R.string.tishi), getString(R.string.msg_login_fail_last), (dialog, which) -> {
                        dialog.dismiss();
                    });
                } else {
                    // Passes true for both trailing flags, the same values the button sends when
                    // the box is checked.
                    mPresenter.login(userRecordInfo.userName, userRecordInfo.password, true, true);
                }
            }
        }

    }

    @Override
    protected void setListener() {
        ClickView(btnLogin).subscribe(unit -> {
            // The checkbox state is sent for both trailing flags, from whatever the fields hold at
            // click time.
            mPresenter.login(etUserName.getText().toString(), etPassword.getText().toString(), cbRememberPsw.isChecked(), cbRememberPsw.isChecked());
        });
        ClickView(tvSetting).subscribe(unit -> LaunchUtil.launchActivity(this, NetSettingActivity.class));
    }

    @Override
    public void onLoginSuccess() {
        // Forwards the push message that came through LaunchActivity, so it is not lost across the
        // login step.
        LaunchUtil.launchActivity(this, MainActivity.class, MainActivity.buildBundle(MainContentType.INFO,mPushMessage));
        finish();
    }

    @Override
    public void showError(ErrorThrowable errorThrowable) {
        super.showError(errorThrowable);
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.transparent);
    }
}
