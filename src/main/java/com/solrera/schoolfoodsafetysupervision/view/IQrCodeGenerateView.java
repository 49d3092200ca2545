/*
 * Callback contract on ILoadingView for QR code generation, receiving the product, food category,
 * person and vendor lists that feed its choices.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodCategoryBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostProductBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IQrCodeGenerateView
        extends ILoadingView
{
    void onGetAllProductListSuccess(List<PostProductBody> list);
    
    void onGetFoodCatListSuccess(List<PostFoodCategoryBody> list);

    void onGetPersonListSuccess(List<PostPersonBody> list);

    /**
     * Vendors arrive as PostSupplierListBody items, the same type IMaterialAddView uses for its
     * supplier list.
     */
    void onGetVendorListSuccess(List<PostSupplierListBody> list);
}
