/*
 * Hosts a WebView for one WebConfig. getExtra reads the config and initTitleBar keeps the title
 * view. init applies the fixed title, sets up the WebView and loads the url. The page's title
 * later fills the bar only while the bar is empty and the config allows it. The progress bar shows
 * while a page loads, Back steps through page history first, and onDestroy tears the WebView down.
 */
package com.solrera.schoolfoodsafetysupervision.ui.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;

/**
 * 网页: shows WebConfig's url. An empty title bar takes the page's title when the config allows it.
 */
public class WebActivity extends BaseTitleBarActivity {
    public static final String WEB_CONFIG = "webConfig";

    /**
     * Never null after getExtra; InfoShareWebActivity reads it too.
     */
    protected WebConfig mWebConfig;
    protected WebView mWebView;
    private ProgressBar pbWeb;
    /**
     * Set in initTitleBar; until then setTitleText does nothing.
     */
    private TextView tvTitle;

    public static Bundle buildBundle(WebConfig config) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(WEB_CONFIG, config);
        return bundle;
    }

    @Override
    public void getExtra() {
        mWebConfig = (WebConfig) getIntent().getSerializableExtra(WEB_CONFIG);
        if (mWebConfig == null) {
            // With no config nothing loads: url and title are empty and the page title is allowed.
            mWebConfig = new WebConfig("", "", true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        tvTitle = (TextView) titleBar.center;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        // An empty configured title leaves the bar empty so onReceivedTitle can fill it.
        setTitleText(mWebConfig.getTitle());
        pbWeb = findView(R.id.pb_web);
        mWebView = findView(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode fits wide pages to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true keeps this WebView from loading the url. "http" covers both http and
            // https, so those return false and load here, while for example a tel: url returns
            // true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) pages stay in this screen; other schemes go to the system
                return !url.startsWith("http");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbWeb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbWeb.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWeb.setProgress(newProgress);
                // Hidden once progress reaches 100 and shown below that, so the bar follows the
                // progress callbacks as well as page start and finish.
                pbWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // only an empty title bar takes the page's title
                if (mWebConfig.isUseWebTitle() && tvTitle != null && TextUtils.isEmpty(tvTitle.getText())) {
                    setTitleText(title);
                }
            }
        });
        // An empty url loads nothing and leaves a blank page.
        if (!TextUtils.isEmpty(mWebConfig.getUrl())) {
            mWebView.loadUrl(mWebConfig.getUrl());
        }
    }

    protected void setTitleText(String title) {
        if (tvTitle != null) {
            // null becomes "", so an empty bar stays empty for onReceivedTitle.
            tvTitle.setText(title == null ? "" : title);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the screen closes only from the first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading stops and the WebView is destroyed before the activity goes. The field is
            // nulled so onBackPressed skips it afterwards.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
