/*
 * Inflates the face test layout and hooks its open button to an empty click handler; init has no
 * setup work.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import android.view.View;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;

public class FaceTestFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_test;
    }

    @Override
    public void init() {

    }

    @Override
    public void setListener() {
        View btn = findView(R.id.btn_open);
        btn.setOnClickListener(v -> {
        });
    }
}
