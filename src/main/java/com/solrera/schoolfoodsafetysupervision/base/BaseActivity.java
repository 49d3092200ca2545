/*
 * Abstract base activity that fixes the order of page setup. onCreate locks portrait, runs
 * getExtra and handlerSaveInstanceState, inflates getLayoutId, then wraps the layout in a vertical
 * LinearLayout through the overridden setContentView before calling init and setListener. It also
 * gives clicks throttled to 500 ms, a double-click detector bound to the destroy event, and one
 * loading dialog created on first use and then reused.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.solrera.library.listview.loading.ProgressDialog;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.status.StatusBarCompat;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 封装常用的功能
 */

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * contentView is the inflated page layout, and rootView is the LinearLayout wrapped around it;
     * findView searches only contentView.
     */
    private View contentView;
    private ProgressDialog progressDialog;
    private LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getExtra and handlerSaveInstanceState run before getLayoutId is called, so a subclass
        // may choose its layout from values read there; init comes after setContentView so
        // findView already works.
        getExtra();
        handlerSaveInstanceState(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the layout root's XML layout parameters; the
        // wrapper's MATCH_PARENT parameters are applied instead in setContentView.
        contentView = inflater.inflate(getLayoutId(), null);
        setContentView(contentView);
        init();
        setListener();
    }

    /**
     * Every call to this overload, including one from a subclass, builds a new LinearLayout,
     * replaces rootView, and then applies the status bar settings.
     */
    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(layoutParams);
        rootView.addView(view, layoutParams);

        StatusBarCompat.compat(this, getStatusBar());

        // 将外层的线性布局添加到页面中
        super.setContentView(rootView);
    }

    /**
     * throttleFirst lets the first click through and drops later clicks within 500 ms, so clicks
     * at 0, 300 and 600 ms emit at 0 and 600; the stream completes when the activity is destroyed.
     */
    public Observable ClickView(View view) {
        return RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * 判断是否连续双击
     */
    public Observable<Boolean> DoubleClick(View view) {
        // share() lets buffer and its debounce boundary subscribe to one click source instead of
        // opening two.
        Observable<Void> clicks = RxView.clicks(view).share();
        // A buffer closes once 200 ms pass with no click: clicks at 0 and 150 ms give one list of
        // size 2, which emits true at about 350 ms, while a lone click gives false.
        return clicks.buffer(clicks.debounce(200, TimeUnit.MILLISECONDS))
                .flatMap(new Func1<List<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Void> list) {
                        return Observable.just(list.size() >= 2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * 获取上级页面传递过来的一些数据（getStringExtra，getIntExtra等）
     */
    public void getExtra() {
    }

    /**
     * 获取布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void init();

    /**
     * 添加监听器
     */
    protected abstract void setListener();

    /**
     * 处理保存的实例状态，在加载布局之前调用
     *
     * @param savedInstanceState 保存实例
     */
    protected void handlerSaveInstanceState(Bundle savedInstanceState) {}

    //显示加载框
    public void showLoadingDialogCancel() {
        showLoadingDialog(getString(R.string.load_loading), true);
    }

    //显示加载框
    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.load_loading), false);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // Returns without showing anything once the activity is destroyed, so no dialog is
        // attached to a destroyed window.
        if (isDestroyed()) {
            return;
        }
        // The dialog is built once with the first message and cancelable flag; later calls reuse
        // it and only change its text through setLoadText, so a different cancelable argument has
        // no effect.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, msg, cancelable);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setLoadText(msg);
    }

    //关闭加载框
    public void closeLoadingDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取当前activity的contentView
     */
    protected View getBaseContentView() {
        return contentView;
    }

    /**
     * 设置状态栏颜色
     */
    public StatusBarValue getStatusBar() {
        // By default the status bar is filled with R.color.blue_top; subclasses override this to
        // change it, and it is read during setContentView.
        return new StatusBarValue(true, R.color.blue_top);
    }

    protected <V extends View> V findView(int viewId) {
        // Unchecked cast: a caller that assigns the result to the wrong view type gets a
        // ClassCastException, and an id not found in contentView yields null.
        return (V) this.contentView.findViewById(viewId);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and drops the reference before the activity's own teardown.
        closeLoadingDialog();
        progressDialog = null;
        super.onDestroy();
    }

    public LinearLayout getSuperView(){
        return rootView;
    }

}
