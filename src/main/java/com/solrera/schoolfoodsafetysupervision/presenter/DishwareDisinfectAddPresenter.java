/*
 * Records a manual dishware disinfection: the screen loads the staff list and a recently used
 * dishware cache, then submits a form that is checked, turned into a request bean and posted. The
 * cache lives in the dishwareDisinfectCache field and in app preferences under one key.
 * getCacheData should run before the first submit, so new entries are added to the stored list
 * rather than to a fresh one.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrera.library.cache.SPHelp;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDisinfectionBean;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.bean.DishwareDisinfectCache;
import com.solrera.schoolfoodsafetysupervision.bean.DishwareDisinfectInfo;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.enums.DisinfectionEnum;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IDishwareDinsinfectAddView;

import java.util.ArrayList;
import java.util.Iterator;

public class DishwareDisinfectAddPresenter extends BasePresenter<IDishwareDinsinfectAddView> {

    /**
     * Holds the last entry plus up to CACHE_SIZE recent entries, newest first; stays null until
     * loaded or until the first cacheable submit.
     */
    private DishwareDisinfectCache dishwareDisinfectCache;
    private static final int CACHE_SIZE = 5;

    public DishwareDisinfectAddPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The fetched staff list goes straight to the view on success; failures go through
     * getSubscriber's shared handling.
     */
    public void getStaffList() {
        addSubscribe(Http.PersonService.getPersonList()
                .subscribe(getSubscriber(staffList -> {
                    mView.onGetStaffListSuccess(staffList);
                }))
        );
    }

    public void getCacheData() {
        // An empty default means that, with nothing stored, the field stays null and the view is
        // not called.
        String value = (String) SPHelp.getAppParam("KEY_DISHWARE_CACHE", "");
        if (!TextUtils.isEmpty(value)) {
            dishwareDisinfectCache = new Gson().fromJson(value, DishwareDisinfectCache.class);
            mView.setCacheData(dishwareDisinfectCache);
        }
    }

    public void addDishwareDisinfection(IPickerInfo staffInfo, String cutlery, String number,
                                        String temperature, String startTime,String unitOfNum,String content) {
        // Caching runs before validation, so a name and count are remembered even when the submit
        // then stops for a missing staff member.
        if (!TextUtils.isEmpty(cutlery) && !TextUtils.isEmpty(number)) {
            cacheDishwareInfo(cutlery, number, unitOfNum);
        }

        if (TextUtils.isEmpty(cutlery)) {
            ToastUtil.showToast("请填写餐具名称！");
            return;
        } else if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast("请填写餐具数量！");
            return;
        } else if (staffInfo == null) {
            ToastUtil.showToast("请选择人员！");
            return;
        }

        PostDisinfectionBean bean = new PostDisinfectionBean();
        // Only non-empty is checked, so a count that is not an integer throws
        // NumberFormatException here before any request is sent.
        bean.setNum(Integer.parseInt(number));
        bean.setPersonId(staffInfo.getUniqueId());
        bean.setPersonName(staffInfo.getDisplayStr());
        // Temperature is optional; when blank, the result is never set on the bean.
        if (!TextUtils.isEmpty(temperature)) {
            bean.setResult(Double.parseDouble(temperature));
        }
        bean.setStartTime(startTime);
        bean.setType(DisinfectionEnum.getTypeByStr(content));
        bean.setTablewareName(cutlery);
        bean.setUnitOfNum(unitOfNum);
        addSubscribe(Http.DataService.postDisinfectionManual(bean)
                .subscribe(getSubscriber(aVoid -> {
                    mView.onAddSuccess();
                })));
    }

    private void cacheDishwareInfo(String cutlery, String number,String unitOfNum) {
        if (dishwareDisinfectCache == null) {
            dishwareDisinfectCache = new DishwareDisinfectCache();
            dishwareDisinfectCache.dishwareDisinfectInfos = new ArrayList<>();
        }
        // The entry just typed also becomes the cache's current single entry, saved with the list.
        dishwareDisinfectCache.dishwareDisinfectInfo = new DishwareDisinfectInfo(cutlery,number,unitOfNum);
        //先把当前重复的项删掉，再加
        Iterator<DishwareDisinfectInfo> iterator = dishwareDisinfectCache.dishwareDisinfectInfos.iterator();
        while (iterator.hasNext()) {
            DishwareDisinfectInfo disinfectInfo = iterator.next();
            if (disinfectInfo.cutleryName.equals(cutlery)){
                iterator.remove();
            }
        }

        // Inserting at index 0 keeps the newest first; removing same-named entries first keeps
        // names unique, so re-entering "C" in [A,B,C,D,E] gives [C,A,B,D,E].
        dishwareDisinfectCache.dishwareDisinfectInfos.add(0, dishwareDisinfectCache.dishwareDisinfectInfo);

        // One entry is added per call and the size is trimmed every time, so at most one extra
        // exists: adding F to [A,B,C,D,E] gives six, and index 5 (E) is dropped.
        if (dishwareDisinfectCache.dishwareDisinfectInfos.size() > CACHE_SIZE) {
            dishwareDisinfectCache.dishwareDisinfectInfos.remove(CACHE_SIZE);
        }

        SPHelp.setAppParam("KEY_DISHWARE_CACHE", new Gson().toJson(dishwareDisinfectCache));
    }
}
