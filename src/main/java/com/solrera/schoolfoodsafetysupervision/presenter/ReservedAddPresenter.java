/*
 * Builds and saves a reserved food-sample record and can queue matching print jobs. getStaffList
 * and initDictionary fetch staff and the meal dictionary for the view. saveSample takes the chosen
 * meal, dishes and people and posts one batch request. When a print tag is given, it publishes a
 * print event on the default EventBus, one entry per checked dish, before telling the view the
 * save succeeded.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDineBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostReservedRecordBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.ReservedListEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DictionaryPickerDialog;
import com.solrera.schoolfoodsafetysupervision.enums.DictionriesType;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IReservedAddView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReservedAddPresenter extends BasePresenter<IReservedAddView> {
    public ReservedAddPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 获取从业人员列表
     */
    public void getStaffList() {
        addSubscribe(Http.PersonService.getPersonList()
                .subscribe(getSubscriber(list -> mView.onGetStaffListSuccess(list))));
    }

    /**
     * 初始化字典
     */
    public void initDictionary() {
        // Requests the FOOD_MEAL dictionary type, the same one ReservedRecordPresenter loads.
        addSubscribe(DictionaryPickerDialog.getDictionaryDialog(mActivity, DictionriesType.FOOD_MEAL)
                .subscribe(getSubscriber(dictionary -> mView.onGetDictionarySuccess(dictionary))));
    }

    /**
     * Only meal is validated; samplePerson, destroyPerson and checkedFoods are used without null
     * checks, so callers must pass non-null values for them.
     */
    public void saveSample(String tag,List<IPickerInfo> checkedFoods, String dish, IPickerInfo meal,
                                  int sampleNum, String sampleUni, String sampleTime,
                                  IPickerInfo samplePerson, String destroyTime,
                                  IPickerInfo destroyPerson) {
        if (meal == null) {
            ToastUtil.showToast("请选择餐次");
            return;
        }
        // All checked dishes go into one bean sharing meal, quantity, times and people, so a
        // single batch request covers them.
        PostReservedRecordBean bean = new PostReservedRecordBean();
        bean.setDishName(dish);
        bean.setFoodDishFormList(getFoodList(checkedFoods));
        bean.setMealName(meal.getDisplayStr());
        bean.setMealCode(meal.getUniqueId());
        bean.setSampleQuantity(sampleNum);
        bean.setSampleUnit(sampleUni);
        bean.setReserveTime(sampleTime);
        bean.setReservePersonId(samplePerson.getUniqueId());
        bean.setReservePersonName(samplePerson.getDisplayStr());
        bean.setDestoryTime(destroyTime);
        bean.setDestoryPersonId(destroyPerson.getUniqueId());
        bean.setDestoryPersonName(destroyPerson.getDisplayStr());

        // The step after the save runs on a new thread, and the result is moved back to the main
        // thread before the view callback.
        addSubscribe(Http.DataService.postReservedRecordAddBatch(bean)
                .observeOn(Schedulers.newThread())
                .flatMap(result-> {
                    // Printing is skipped when tag is empty or equals the not_print_tag string
                    // resource; any other tag queues print entries.
                    if (!TextUtils.isEmpty(tag)&&! mActivity.getString(R.string.not_print_tag).equals(tag)) {//是否需要打印
                        List<PostReservedRecordListBody> printList=new ArrayList<>();
                        // Unlike the saved request, print entries are built one per dish, each
                        // repeating the shared meal, quantity, time and person fields.
                        for(IPickerInfo info:checkedFoods){
                            PostReservedRecordListBody body = new PostReservedRecordListBody();
                            body.setDishName(info.getDisplayStr());
                            body.setDishId(info.getUniqueId());
                            body.setMealName(meal.getDisplayStr());
                            body.setMealCode(meal.getUniqueId());
                            body.setSampleQuantity(sampleNum);
                            body.setSampleUnit(sampleUni);
                            // Print entries get millisecond strings: sampleTime goes through
                            // string2Milliseconds and destroyTime through string2MillisecondsYMD,
                            // while the saved bean kept the raw strings.
                            body.setReserveTime(TimeUtils.string2Milliseconds(sampleTime)+"");
                            body.setReservePersonId(samplePerson.getUniqueId());
                            body.setReservePersonName(samplePerson.getDisplayStr());
                            body.setDestoryTime(TimeUtils.string2MillisecondsYMD(destroyTime)+"");
                            body.setDestoryPersonId(destroyPerson.getUniqueId());
                            body.setDestoryPersonName(destroyPerson.getDisplayStr());
                            body.setId("1000");//占位id
                            printList.add(body);
                        }
                        // The event is posted before the switch to the main thread, so with
                        // EventBus's default posting mode its subscribers run on this background
                        // thread.
                        EventBus.getDefault().post(new ReservedListEvent(ReservedListEvent.task_id_add_print_task,printList));
                        return Observable.just(result);
                    }
                    return Observable.just(result);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(object-> mView.onSaveSampleSuccess())));
    }


    /**
     * Maps each picked food to a dish entry using its unique id and display text, keeping input
     * order; an empty input gives an empty list.
     */
    private List<PostDineBean.FoodDineRecordDishListBean> getFoodList(List<IPickerInfo> checkedFoods) {
        List<PostDineBean.FoodDineRecordDishListBean> mealList = new ArrayList<>();
        for (IPickerInfo info : checkedFoods) {
            PostDineBean.FoodDineRecordDishListBean bean = new PostDineBean.FoodDineRecordDishListBean();
            bean.setDishIdX(info.getUniqueId());
            bean.setDishNameX(info.getDisplayStr());
            mealList.add(bean);
        }
        return mealList;
    }

}
