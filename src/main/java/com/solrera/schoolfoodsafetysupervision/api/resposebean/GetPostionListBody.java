/*
 * Adapts a position entry to IPickerInfo: a picker shows postName and keys the entry by postCode.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;

public class GetPostionListBody implements IPickerInfo {
    private String postCode;
    private String postName;

    @Override
    public String getDisplayStr() {
        return postName;
    }

    @Override
    public String getUniqueId() {
        return postCode;
    }
}
