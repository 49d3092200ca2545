/*
 * Reuses BaseTreeViewAdapter unchanged, and the raw List passes through unchecked as unit nodes.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview;

import android.content.Context;

import java.util.List;

public class UnitTreeViewAdapter extends BaseTreeViewAdapter{


    public UnitTreeViewAdapter(Context context, List list) {
        super(context, list);
    }
}
