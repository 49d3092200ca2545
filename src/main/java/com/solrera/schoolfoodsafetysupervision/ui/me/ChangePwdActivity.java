/*
 * Collects the old password, the new password and its confirmation, checks them in order, and
 * sends the change request through ChangePwdPresenter. Callers open it with start, which supplies
 * the user name needed to encode both passwords; onSuccess, called by the presenter after the
 * server accepts the change, closes the screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.ChangePwdBean;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.regex.Pattern;

/**
 * @description: 修改密码
 */
public class ChangePwdActivity extends BaseTitleBarActivity<ChangePwdPresenter> implements ChangePwdView {


    private EditText extOldPw, extNewPw, extNewPwConfirm;
    private TextView btnConfirm;

    private String userName;

    @Override
    public ChangePwdPresenter getPresenter() {
        return new ChangePwdPresenter(this, this);
    }

    public static void start(Activity activity, String userName) {
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        intent.putExtra("userName", userName);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        extNewPwConfirm = findViewById(R.id.ext_new_pw_confirm);
        extNewPw = findViewById(R.id.ext_new_pw);
        btnConfirm = findViewById(R.id.tvSubmit);
        extOldPw = findViewById(R.id.ext_old_pw);

        // Used only when building the request; it is null if the screen was opened without start.
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    protected void setListener() {
        btnConfirm.setOnClickListener(v -> {
            String oldPwd = extOldPw.getText().toString();
            String newPwd = extNewPw.getText().toString();
            String newPwdConfirm = extNewPwConfirm.getText().toString();

            // Checks stop at the first failure with a toast: empty old, empty new, empty
            // confirmation, mismatch, then strength, so a weak password is reported only after the
            // two entries agree.
            if (TextUtils.isEmpty(oldPwd)) {
                Toast.makeText(ChangePwdActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(newPwd)) {
                Toast.makeText(ChangePwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(newPwdConfirm)) {
                Toast.makeText(ChangePwdActivity.this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!newPwd.equals(newPwdConfirm)){
                Toast.makeText(ChangePwdActivity.this, "两次填写密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }

            if (isSimplePwd(newPwdConfirm)) {
                ToastUtil.showToast("新密码必须大于6位数且同时包含大小写，数字，特殊字符！");
                return;
            }


            ChangePwdBean body = new ChangePwdBean();
            // Old and new values go through the same md5Password call with the same user name, so
            // both are encoded alike before sending.
            body.newPassword = UserManager4.md5Password(userName, newPwdConfirm);
            body.oldPassword = UserManager4.md5Password(userName, oldPwd);
            mPresenter.changePwd(body);

        });
    }

    /**
     * Returns true when the password fails the rule: at least one lowercase letter, one uppercase
     * letter, one digit and one listed special character, only characters from those sets, and six
     * or more in total; e.g. Abc12! passes, abc123 fails for lacking an uppercase letter and a
     * special character, and a space anywhere fails.
     */
    private boolean isSimplePwd(String pwd) {
        //密码须同时包含小写字母、大写字母、数字和特殊字符，且长度至少为6位
        String pwdExp = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[-_=+:\";',.\\/\\(\\){}\\[\\]<>~`!@#?$%^&*])[A-Za-z\\d-_=+:\";',.\\/\\(\\){}\\[\\]<>~`!@#?$%^&*]{6,}$";
        return !Pattern.matches(pwdExp, pwd);
    }

    @Override
    public void initTitleBar(BaseTitleBar title) {
        title.setTitleText("修改密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd;
    }

    @Override
    public void onSuccess() {
        finish();
    }


}
