/*
 * Extends the web screen for news and push items. The bundle adds an InfoBean to the parent's
 * WebConfig, and getExtra reads both back. init fills an empty configured title with the item's
 * title. The title bar's share button builds a plain-text send intent from the item and the page
 * url.
 */
package com.solrera.schoolfoodsafetysupervision.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;

/**
 * A news or push item: its page, its title in the title bar, and a share button that sends the
 * title, summary and link to another app.
 */
public class InfoShareWebActivity extends WebActivity {
    public static final String INFO = "info";

    private InfoBean mInfo;

    /**
     * Starts from the parent's bundle so WebActivity still finds its WebConfig.
     */
    public static Bundle buildBundle(WebConfig config, InfoBean info) {
        Bundle bundle = buildBundle(config);
        bundle.putSerializable(INFO, info);
        return bundle;
    }

    @Override
    public void getExtra() {
        // super runs first, so mWebConfig is set (never null) before this class uses it.
        super.getExtra();
        mInfo = (InfoBean) getIntent().getSerializableExtra(INFO);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setRightImage(android.R.drawable.ic_menu_share, v -> share());
        titleBar.right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        super.init();
        // A configured title wins, and the item's title only fills an empty one. Once the bar is
        // filled, onReceivedTitle no longer overwrites it, so the page's own title cannot replace
        // the item's.
        if (mInfo != null && TextUtils.isEmpty(mWebConfig.getTitle())) {
            setTitleText(mInfo.title);
        }
    }

    private void share() {
        StringBuilder text = new StringBuilder();
        if (mInfo != null) {
            if (!TextUtils.isEmpty(mInfo.title)) {
                text.append(mInfo.title).append('\n');
            }
            if (!TextUtils.isEmpty(mInfo.summary)) {
                text.append(mInfo.summary).append('\n');
            }
        }
        // Title "A", summary "B" and url u give "A\nB\nu"; with no item, only the url is sent.
        text.append(mWebConfig.getUrl());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Without an item the subject is empty.
        intent.putExtra(Intent.EXTRA_SUBJECT, mInfo != null ? mInfo.title : "");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(intent, "分享到"));
    }
}
