/*
 * Loads the food list and creates new dishes, either several names at once or a single one. Both
 * forms wrap names into PostFoodDishBean items and send them through the same postFoodDineList
 * call. They differ only in which view callback receives the result.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostFoodDishBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.IReservedFoodAddView;

import java.util.ArrayList;
import java.util.List;

public class ReservedFoodAddPresenter extends BasePresenter<IReservedFoodAddView>{
    public ReservedFoodAddPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 获取食品列表
     */
    public void getFoods(){
        addSubscribe(Http.DataService.postFoodList()
                .subscribe(getSubscriber(list -> mView.onGetFoodListSuccess(list))));
    }

    /**
     * 新增食品(可批量)
     *
     * @param name
     */
    public void addNewFood(List<String> name){
        // An empty list makes no request and reports success with null, so the view's callback
        // must accept null.
        if (name.isEmpty()){
            mView.onPostFoodDishSuccess(null);
            return;
        }
        List<PostFoodDishBean> bean =new ArrayList<>();
        // Duplicate names are not merged; each name becomes its own bean in the request.
        for (String s : name) {
            PostFoodDishBean sin=new PostFoodDishBean();
            sin.setDishName(s);
            bean.add(sin);
        }
        addSubscribe(Http.DataService.postFoodDineList(bean)
        .subscribe(getSubscriber(list -> mView.onPostFoodDishSuccess(list))));
    }
    /**
     * 新增单个食品
     *
     * @param name
     */
    public void addNewFood(String name){
        List<PostFoodDishBean> bean =new ArrayList<>();
        PostFoodDishBean sin=new PostFoodDishBean();
        sin.setDishName(name);
        bean.add(sin);
        // The single name still goes out as a one-element list, but the result goes to
        // onPostSingleFoodDishSuccess.
        addSubscribe(Http.DataService.postFoodDineList(bean)
                .subscribe(getSubscriber(dishBean-> mView.onPostSingleFoodDishSuccess(dishBean))));
    }
}
