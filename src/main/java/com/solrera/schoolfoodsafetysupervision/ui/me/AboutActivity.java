package com.solrera.schoolfoodsafetysupervision.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.VersionUtils;

import java.util.Calendar;

/**
 * @description: 关于
 */
public class AboutActivity extends BaseTitleBarActivity {

    private TextView tvTechConsultNumber, tvMainPageUrl, tvVersion, tvCopyRight;

    private RelativeLayout rlMainPage, rlTechConsult;


    @Override
    protected void init() {

        rlTechConsult = (RelativeLayout) findView(R.id.rlTechConsult);

        tvTechConsultNumber = (TextView) findView(R.id.tvTechConsultNumber);

        rlMainPage = (RelativeLayout) findView(R.id.rlMainPage);

        tvMainPageUrl = (TextView) findView(R.id.tvMainPageUrl);

        tvVersion = (TextView) findView(R.id.tvVersion);

        tvCopyRight = (TextView) findView(R.id.tvCopyRight);


        // Keeps only the text before the first hyphen of the version name, e.g. 2.1.0-beta becomes
        // V2.1.0; a name without a hyphen is shown whole.
        tvVersion.setText("V" + VersionUtils.getVersionName(this).split("-")[0]);

        Calendar calendar = Calendar.getInstance();
        tvCopyRight.setText(getString(R.string.copyright, calendar.get(Calendar.YEAR) + ""));

    }


    @Override
    protected void setListener() {
        ClickView(findView(R.id.ivBack)).subscribe(o -> this.finish());

        ClickView(rlTechConsult).subscribe(o -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is read from the displayed text at tap time; ACTION_DIAL only fills in
            // the dialer and does not place the call.
            Uri data = Uri.parse("tel:" + tvTechConsultNumber.getText());
            intent.setData(data);
            startActivity(intent);
        });

        ClickView(rlMainPage).subscribe(o -> LaunchUtil.launchDefaultWeb(AboutActivity.this, tvMainPageUrl.getText().toString(), ""));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTitleBar(BaseTitleBar title) {
        ((TextView) title.center).setText("关于产品");
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.blue_top);
    }
}
