/*
 * Callbacks for an air disinfection settings screen: the staff list as PostPersonBody entries and
 * a signal that the setting succeeded.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IAirDisinfectSettingView extends ILoadingView {


    void onGetStaffListSuccess(List<PostPersonBody> staffListBodies);

    void onSettingSuccess();
}
