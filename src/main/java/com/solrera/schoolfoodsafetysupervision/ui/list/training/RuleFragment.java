/*
 * Static rules tab: inflates fragment_rule and has no setup or listeners, so all its content comes
 * from the layout.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;

public class RuleFragment extends BaseFuncFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rule;
    }

    @Override
    public void init() {

    }

    @Override
    public void setListener() {

    }
}
