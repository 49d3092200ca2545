/*
 * Base for dialogs that use a custom animation theme, ActionSheetDialogStyle unless a subclass
 * passes another. In onCreate the subclass's getContentView builds the view, and initView binds it
 * before it is set as content. After that the window is centred. Subclasses supply only those two
 * hooks.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * 自定义动画的对话框
 */
public abstract class BaseAnimDialog extends AlertDialog {
    protected Context mContext;
    protected BaseAnimDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }
    protected BaseAnimDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflating from mContext means the layout uses the caller's context, not the dialog's
        // themed one.
        View content = getContentView(LayoutInflater.from(mContext));
        initView(content);
        setContentView(content);
        Window window=getWindow();
        window.setGravity(Gravity.CENTER);
    }
    /**
     * 获取内容，由{@link BaseAnimDialog#setContentView(View)}来设置内容
     * @param inflater View生成需要用到的inflater
     * @return 设置的内容
     */
    protected abstract View getContentView(LayoutInflater inflater);
    /**
     * 初始化views
     * @param contentView {@link BaseAnimDialog#getContentView(LayoutInflater)} 中返回的View
     */
    protected abstract void initView(View contentView);
}
