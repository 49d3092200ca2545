/*
 * Lists dishware disinfection records from a source that pages with two independent cursors
 * instead of one page number. Each response returns both next cursors, which are stored and sent
 * with the following request. refreshData resets them so that a refresh starts from the beginning.
 * Type and date range come from the constructor or setters and go out on every request.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;

import com.solrera.library.listview.manager.BaseGroupListManager2;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.bean.DishwareDisinfectInfo2;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DishwareDisinfectSituationManager
    extends BaseGroupListManager2<DishwareDisinfectInfo2.ListBean> {
    public static final int PAGE_SIZE = 10;
    /**
     * type holds the disinfection status filter and is written by setDisinfectStatus.
     */
    public String type, startTime, endTime;
    /**
     * Two server-supplied page cursors, both 0 before the first load and after each refresh.
     */
    private int pageNum1 = 0, pageNum2 = 0;

    public DishwareDisinfectSituationManager(String type, String startTime, String endTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setDisinfectStatus(String disinfectStatus) {
        this.type = disinfectStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public Observable<List<DishwareDisinfectInfo2.ListBean>> refreshData(Context context) {
        pageNum1 = 0;
        pageNum2 = 0;
        return getData(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<List<DishwareDisinfectInfo2.ListBean>> getData(Context context) {

        // The current cursors are read when this call is made, so a later page uses the cursors
        // saved from the previous response.
        return Http.DataService
                .getDishwareDisinfectList2(type, startTime, endTime, pageNum1, pageNum2, PAGE_SIZE)
                .flatMap(new Func1<DishwareDisinfectInfo2, Observable<List<DishwareDisinfectInfo2.ListBean>>>() {
                    @Override
                    public Observable<List<DishwareDisinfectInfo2.ListBean>> call(DishwareDisinfectInfo2 dishwareDisinfectInfo) {
                        // The returned cursors replace the stored ones. For example, a first
                        // request with 0 and 0 might return 1 and 0, and the next request sends 1
                        // and 0.
                        pageNum1 = dishwareDisinfectInfo.getPageNum1();
                        pageNum2 = dishwareDisinfectInfo.getPageNum2();
                        // An empty page shows the empty-list toast but still emits the empty list.
                        if (dishwareDisinfectInfo.getDisinfectionMixVoList().isEmpty()) {
                            ToastUtil.showToast(R.string.msg_empty_list);
                        }
                        return Observable.just(dishwareDisinfectInfo.getDisinfectionMixVoList());
                    }
                });

    }
}
