/*
 * Base for fragments that own a presenter. onCreate asks the subclass for it, and onDestroy closes
 * the loading dialog, ends every subscription in rxBusList and detaches the presenter. As the
 * presenter's ILoadingView, it maps loading calls onto the base fragment's dialog and shows errors
 * as a toast.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import android.os.Bundle;

import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * A fragment with a presenter (from getPresenter(), made before the views) and the loading
 * dialog as its ILoadingView.
 *
 * @param <T> BasePresenter 或者其子类
 */
public abstract class BaseFuncFragment<T extends BasePresenter> extends BaseFragment implements ILoadingView {
    public T mPresenter;
    /**
     * Event-bus subscriptions of the fragment, ended in onDestroy.
     */
    protected List<Subscription> rxBusList = new ArrayList<>();

    /**
     * Returns null by default, so a subclass without a presenter needs no override; onDestroy then
     * skips detachView.
     */
    protected T getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that anything the base class builds during onCreate
        // can already use mPresenter.
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    public void launchActivity(Class<? extends BaseActivity> cls) {
        LaunchUtil.launchActivity(getActivity(), cls);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    @Override
    public void showError(ErrorThrowable throwable) {
        closeLoadingDialog();
        // Shown as given; BasePresenter fills an empty message with the unknown-error text before
        // it arrives here.
        ToastUtil.showToast(throwable.msg);
    }

    @Override
    public void onDestroy() {
        closeLoadingDialog();
        for (Subscription subscription : rxBusList) {
            subscription.unsubscribe();
        }
        // Cleared so that ended subscriptions are not held or unsubscribed a second time.
        rxBusList.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
