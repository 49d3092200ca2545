/*
 * Callback contract on ILoadingView for adding reserved food: one call delivers the food list and
 * two deliver dish lists.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodDineListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public abstract interface IReservedFoodAddView
        extends ILoadingView
{
    public abstract void onGetFoodListSuccess(List<PostFoodListBody> list);
    
    public abstract void onPostFoodDishSuccess(List<PostFoodDineListBody> list);
    
    /**
     * Takes the same PostFoodDineListBody list type as onPostFoodDishSuccess, so the method that
     * fires, not the argument, tells the single-dish case apart.
     */
    public abstract void onPostSingleFoodDishSuccess(List<PostFoodDineListBody> list);
}
