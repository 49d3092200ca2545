/*
 * Callbacks for adding a dishware disinfection record: the staff list, cached form data as
 * DishwareDisinfectCache, and add success.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.bean.DishwareDisinfectCache;

import java.util.List;

public interface IDishwareDinsinfectAddView extends ILoadingView {
    void onGetStaffListSuccess(List<PostPersonBody> list);

    /**
     * Supplies a DishwareDisinfectCache so that earlier input can be shown again.
     */
    void setCacheData(DishwareDisinfectCache dishwareDisinfectCache);

    void onAddSuccess();
}
