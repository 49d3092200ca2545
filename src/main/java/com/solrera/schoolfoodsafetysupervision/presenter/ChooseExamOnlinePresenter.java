/*
 * Presenter typed to the generic loading view, with no logic of its own. Its two constructors pass
 * either both view and activity, or only the activity, to BasePresenter.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

public class ChooseExamOnlinePresenter extends BasePresenter<ILoadingView> {
    public ChooseExamOnlinePresenter(ILoadingView view, Activity activity) {
        super(view, activity);
    }

    public ChooseExamOnlinePresenter(Activity mActivity) {
        super(mActivity);
    }
}
