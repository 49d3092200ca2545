/*
 * Base activity for pages that send requests, built on BaseActivity. onCreate takes the presenter
 * from getPresenter before the parent runs init, then registers for EventBus, makes a tap on the
 * content view hide keyboards, and gathers every EditText in the layout. A LogoutEvent closes the
 * page and opens the login page. The ILoadingView methods map onto the loading dialog, and
 * showError also shows a toast.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.Utils;
import com.solrera.schoolfoodsafetysupervision.bean.event.LogoutEvent;
import com.solrera.schoolfoodsafetysupervision.ui.LoginActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发送请求类BaseActivity，提供加载框的显示和隐藏
 * 然后提供了一些常用的方法
 *
 * @param <T> BasePresenter 或者其子类
 */

public abstract class BaseFuncActivity<T extends BasePresenter> extends BaseActivity implements ILoadingView {
    /**
     * Set from getPresenter in onCreate; the base returns null, so it stays null unless a subclass
     * overrides getPresenter.
     */
    public T mPresenter;
    private List<EditText> editTexts;

    // P层用到
    public T getPresenter(){
        return null;
    }

    // 将元素的首行添加到状态栏下方
    public void setStatusBarMarginTop(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only RelativeLayout and LinearLayout parameters are changed; any other type leaves the
        // view as it was, and the left, right and bottom margins are set to 0.
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)layoutParams).setMargins(0, getStatusHeight(), 0, 0);
            view.setLayoutParams(layoutParams);
        }else if(layoutParams instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams)layoutParams).setMargins(0, getStatusHeight(), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

    // 将元素的padding添加到状态栏。
    public void setStatusBarPaddingTop(View view) {
        // Sets left, right and bottom padding to 0 along with the top.
        view.setPadding(0, getStatusHeight(), 0, 0);
    }

    // 获取状态栏高度
    public int getStatusHeight() {
        return Utils.getStatusBarHeight(BaseFuncActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate（savedInstanceState）会调用init方法，因此先初始化Presenter
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
        LogUtil.dLocation(getClass());

        // The guard avoids registering twice if a subclass has already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);       //注册订阅
        }


        // 点击空白处隐藏输入法
        getBaseContentView().setOnClickListener(v ->{
            hideAllKeyBoard();
        });

        // Runs once, after init, so EditTexts added to the layout later are not in the list and do
        // not get hidden.
        getEditTextView((ViewGroup) getBaseContentView());

    }


    //注册了EventBus的订阅方法
    @Subscribe
    public void logoutEvent(LogoutEvent logoutEvent) {  //这个是用来接收事件event并在这里面处理事件的
        // Finishes this page before opening the login page.
        finish();
        LaunchUtil.launchActivity(this, LoginActivity.class);
    }


    /**
     * 递归查找布局下是否有控件Edittext，有就放入Edittextlist的集合中
     *
     * @param viewGroup
     */
    private void getEditTextView(ViewGroup viewGroup) {
        if (editTexts == null) {
            editTexts = new ArrayList<EditText>();
        }

        // Depth-first: an EditText is recorded, and any child ViewGroup is searched in turn, so
        // nested fields are found.
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);

            if (child instanceof EditText) {
                editTexts.add((EditText) child);
            }

            if (child instanceof ViewGroup) {
                getEditTextView((ViewGroup) child);
            }

        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this); //取消注册订阅
        if (mPresenter != null) {
            // Lets the presenter release its view before the base dismisses the dialog.
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showError(ErrorThrowable throwable) {
        // Closes the dialog before showing the error's msg as a toast.
        closeLoadingDialog();
        ToastUtil.showToast(throwable.msg);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Hides any loading dialog after the activity is restored.
        hideLoading();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    /**
     * 隐藏所有输入框的输入法
     */
    public void hideAllKeyBoard() {
        // Null until getEditTextView has run in onCreate, so an earlier call does nothing.
        if (editTexts == null) {
            return;
        }
        for (EditText editText : editTexts) {
            Utils.hideInputKeyboard(editText);
        }
    }
}
