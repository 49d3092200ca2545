/*
 * Validates a dining-record form, uploads its photos and then posts the record. addDinner checks
 * the required fields in a fixed order and shows a toast for the first one that fails. It then
 * chains the image upload into the record post, so the record is sent only after the upload emits
 * its image list. initDictionary loads the meal-type picker dialog and hands it to the view.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDineBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.dialog.DictionaryPickerDialog;
import com.solrera.schoolfoodsafetysupervision.enums.DictionriesType;
import com.solrera.schoolfoodsafetysupervision.utils.PostImageUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAddDinnerView;

import java.util.ArrayList;
import java.util.List;

public class AddDinnerPresenter extends BasePresenter<IAddDinnerView> {
    public AddDinnerPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Only mealCode, dishName, personName, personPosition and evaluation are checked here. The
     * date sent in the request is dineDateStr.
     */
    public void addDinner(List<IPickerInfo> foodList, String dineDateText, String dineDateStr, String mealCode,
                          String mealName, String dishName, String personName,
                          String personPosition, String evaluation, String feedback,
                          List<String> pathList) {
        if (TextUtils.isEmpty(mealCode)) {
            ToastUtil.showToast(R.string.msg_meal_type);
            return;
        }
        if (TextUtils.isEmpty(dishName)){
            ToastUtil.showToast(R.string.msg_food_choose);
            return;
        }
        if (TextUtils.isEmpty(personName)){
            ToastUtil.showToast(R.string.msg_acc_person);
            return;
        }
        if (TextUtils.isEmpty(personPosition)){
            ToastUtil.showToast(R.string.msg_food_position);
            return;
        }
        if (TextUtils.isEmpty(evaluation)){
            ToastUtil.showToast(R.string.msg_food_evaluate);
            return;
        }
        // The length check runs after the emptiness checks, so an empty position gets the
        // missing-field message. A position of 7 characters is rejected, while one of 6 passes.
        if (personPosition.length() > 6) {
            ToastUtil.showToast(R.string.msg_food_position_toolong);
            return;
        }
        // The list of uploaded image beans emitted by the upload becomes the record's file list.
        // If the upload fails, the error goes to the subscriber and the flatMap body never runs,
        // so no record is posted.
        addSubscribe(PostImageUtils.postImages(pathList, PostImageBean.PostImageType.AccompanyingDiningStaffID)
                .flatMap(imageBeanList -> {
                    PostDineBean bean = new PostDineBean();
                    bean.setDineDate(dineDateStr);
                    bean.setMealCode(mealCode);
                    bean.setMealName(mealName);
                    bean.setDishName(dishName);
                    bean.setPersonName(personName);
                    bean.setPersonPosition(personPosition);
                    bean.setEvaluation(evaluation);
                    bean.setFeedback(feedback);
                    bean.setFoodDineRecordFileFormListUrl(imageBeanList);
                    bean.setFoodDineRecordDishList(getFoodList(foodList));
                    return Http.DataService.postDine(bean);
                })
                .subscribe(getSubscriber(response -> mView.onSaveDataSuccess())));
    }

    /**
     * Maps each picked item's unique id and display string into a dish entry, keeping the picker's
     * order. An empty selection gives an empty list.
     */
    private List<PostDineBean.FoodDineRecordDishListBean> getFoodList(List<IPickerInfo> selectedInfo){
        List<PostDineBean.FoodDineRecordDishListBean> beanList = new ArrayList<>();
        for (IPickerInfo info : selectedInfo) {
            PostDineBean.FoodDineRecordDishListBean bean = new PostDineBean.FoodDineRecordDishListBean();
            bean.setDishIdX(info.getUniqueId());
            bean.setDishNameX(info.getDisplayStr());
            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * Fetches the FOOD_MEAL dictionary as a ready-built picker dialog and passes the dialog to the
     * view.
     */
    public void initDictionary() {
        addSubscribe(DictionaryPickerDialog.getDictionaryDialog(mActivity, DictionriesType.FOOD_MEAL)
                .subscribe(getSubscriber(dialog -> mView.onGetDictionarySuccess(dialog))));
    }

}
