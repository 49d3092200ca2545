/*
 * Fragment whose lifecycle and loading hooks are empty; it supplies only a layout id and a factory
 * method, so BaseFuncFragment does all the inflation and the screen has no behaviour of its own.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;

public class MeFragment extends BaseFuncFragment {

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void init() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(ErrorThrowable error) {

    }
}
