package com.solrera.schoolfoodsafetysupervision.group;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * What a LoadingPage shows for an empty list.
 */
public enum Scene {
    DEFAULT(R.drawable.ic_load_empty, R.string.msg_empty_list);

    public final int emptyImage;
    public final int emptyText;

    Scene(int emptyImage, int emptyText) {
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
    }
}
