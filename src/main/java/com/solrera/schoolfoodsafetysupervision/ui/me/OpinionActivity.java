/*
 * Feedback form screen with text fields for an opinion, an email and a user name. init only looks
 * up the three EditText fields. setListener closes the screen when the back icon is tapped and
 * subscribes to taps on the submit view.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import android.widget.EditText;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

public class OpinionActivity extends BaseFuncActivity {

    private EditText etOpinion;
    private EditText etEmail;
    private EditText etUserName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void init() {
        etOpinion = (EditText) findView(R.id.etOpinion);
        etEmail = (EditText) findView(R.id.etEmail);
        etUserName = (EditText) findView(R.id.etUserName);
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.ivBack)).subscribe(o -> this.finish());
        ClickView(findView(R.id.tvSubmit)).subscribe(o -> {
        });
    }

    @Override
    public StatusBarValue getStatusBar() {
        // Passes false and a transparent color to the base class's status bar handling.
        return new StatusBarValue(false, R.color.transparent);
    }
}
