/*
 * Callback contract on top of ILoadingView for adding material. The implementer receives product
 * lists, blank and food category lists, person lists and supplier lists, and is told when an image
 * has loaded, when a product is created and when a save succeeds.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodCategoryBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialProductBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostProductBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IMaterialAddView
        extends ILoadingView
{
    void onGetAllProductListSuccess(List<PostProductBody> list);

    void onGetBlankCatListSuccess(List<PostFoodCategoryBody> list);

    void onGetFoodCatListSuccess(List<PostFoodCategoryBody> list);

    void onGetPersonListSuccess(List<PostPersonBody> list);
    
    void onGetSupplierListSuccess(List<PostSupplierListBody> list);
    
    void onLoadImageSuccess();

    /**
     * Delivers the material product body that results from posting a new empty-category product.
     */
    void onPostNewEmptyCategoryProductSuccess(PostMaterialProductBody body);

    /**
     * The save result arrives with a message string.
     */
    void onSaveSuccess(String message);
}
