/*
 * Fragment counterpart of the base activity that builds its whole view in onCreate instead of
 * onCreateView. onCreate makes a vertical LinearLayout, adds a status bar spacer when the version
 * and getStatusBar allow it, then adds the inflated getLayoutId layout. onCreateView hands back
 * that prebuilt view, and init and setListener run in onViewCreated. EventBus registration is
 * opt-in through setNeedEventBus, and onDestroy unregisters only when registered.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.solrera.library.listview.loading.ProgressDialog;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.status.StatusBarCompat;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public abstract class BaseFragment extends RxFragment {
    /**
     * view is the inflated layout and superView the wrapper that may also hold the spacer;
     * findView searches only view.
     */
    private View view;
    private ProgressDialog progressDialog;
    private LinearLayout superView;

    /**
     * Subclasses call this themselves when they receive events; onDestroy undoes it by checking
     * isRegistered, so a fragment that never calls it is left alone.
     */
    public void setNeedEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtra();
        // Built in onCreate, when the fragment is already attached, so getActivity() is available
        // here.
        superView = new LinearLayout(getActivity());
        superView.setOrientation(LinearLayout.VERTICAL);
        superView.setLayoutParams( new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The spacer is added only on KITKAT or newer and when isStatusBarOccupying is true; the
        // default getStatusBar returns false, so no spacer appears unless a subclass overrides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getStatusBar().isStatusBarOccupying) {// 处理沉浸式状态栏
            View statusBar = new View(getActivity());
            statusBar.setBackgroundColor(getResources().getColor(getStatusBar().statusBarColor));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
            // Index 0 keeps the spacer above the page layout, and its height equals the status bar
            // height.
            superView.addView(statusBar, 0, layoutParams);
        }


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        view = inflater.inflate(getLayoutId(), null);
        superView.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init and setListener run only after the view exists, so findView can reach the inflated
        // layout.
        init();
        setListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the hierarchy built in onCreate; the inflater, container and saved state are not
        // used.
        return superView;
    }

    public Observable<Boolean> DoubleClick(View view) {
        Observable<Void> clicks = RxView.clicks(view).share();
        // Same detector as in the activity: a buffer closes after 200 ms without a click, and a
        // list of two or more clicks emits true.
        return clicks.buffer(clicks.debounce(200, TimeUnit.MILLISECONDS))
                .flatMap(new Func1<List<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Void> list) {
                        return Observable.just(list.size() >= 2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY));
    }

    public Observable ClickView(View view) {
        // Passes the first click and drops any that follow within 500 ms; the stream ends when the
        // fragment is destroyed.
        return RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY));
    }


    /**
     * 获取上级页面传递过来的一些数据（getStringExtra，getIntExtra等）
     */
    public void getExtra() {
    }

    /**
     * 获取布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void init();

    /**
     * 添加监听器
     */
    public abstract void setListener();

    //显示加载框
    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.load_loading), false);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // The dialog is created on first use against getActivity() with the first message and
        // cancelable flag, then reused with only its text changed.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), msg, cancelable);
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
     * 设置状态栏颜色
     */
    public StatusBarValue getStatusBar() {
        // false means onCreate adds no status bar spacer unless a subclass overrides this.
        return new StatusBarValue(false, R.color.blue_top);
    }

    protected <V extends View> V findView(int viewId) {
        return (V) this.view.findViewById(viewId);
    }

    @Override
    public void onDestroy() {
        // Checks isRegistered first because registration is optional through setNeedEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        closeLoadingDialog();
        progressDialog = null;
        super.onDestroy();
        LogUtil.d("onDestroy");
    }
}
