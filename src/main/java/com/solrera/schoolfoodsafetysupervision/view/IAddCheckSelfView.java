/*
 * Callbacks for a self-check entry screen: the staff list, the check table, a save signal and a
 * restored PostCheckSelfBody, plus the inherited loading callbacks.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IAddCheckSelfView extends ILoadingView {

    void onGetStaffListSuccess(List<PostPersonBody> staffListBodies);

    void getCheckTableSuccess(GetCheckTableBody getCheckTableBody);

    void saveSuccess();

    /**
     * Hands back a PostCheckSelfBody to refill the form with.
     */
    void onRestoreSuccess(PostCheckSelfBody body);
}
