/*
 * Presenter bound to the check task list view that adds nothing beyond what BasePresenter
 * provides.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.ICheckTaskListView;

public class CheckTaskPresenter extends BasePresenter<ICheckTaskListView> {
    public CheckTaskPresenter(Activity mActivity) {
        super(mActivity);
    }
}
