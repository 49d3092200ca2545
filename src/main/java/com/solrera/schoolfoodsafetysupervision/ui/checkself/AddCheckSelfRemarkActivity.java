/*
 * Shows a single read-only text passed by start under the "data" string extra, launching from
 * whichever activity ActivityManager reports as current. init copies the text into tv_content only
 * when it is non-empty, so a null or empty value leaves the layout's own text in place.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;

public class AddCheckSelfRemarkActivity extends BaseTitleBarActivity {

    public static void start(String item) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.putExtra("data", item);
        intent.setClass(activity, AddCheckSelfRemarkActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(R.string.activity_remark);
    }

    @Override
    protected void init() {
        String item = getIntent().getStringExtra("data");
        TextView tv_content = findView(R.id.tv_content);
        if (!TextUtils.isEmpty(item)) {
            tv_content.setText(item);
        }
    }

    /**
     * The screen has no interactive views, so no listeners are set.
     */
    @Override
    protected void setListener() {

    }
}
