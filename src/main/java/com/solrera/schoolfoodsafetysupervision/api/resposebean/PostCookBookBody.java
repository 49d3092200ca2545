/*
 * Holds a recipe's name, the date periods it runs and a week menu of CookBookBean.WeekDetailBean
 * entries, where each period has start and end dates as strings.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import com.solrera.schoolfoodsafetysupervision.bean.CookBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipe, the periods it runs and its week menu.
 */
public class PostCookBookBody {
    private String recipeName;
    /**
     * foodRecipePeriod starts as an empty list while weekDetail starts null, so only the period
     * list can be iterated without a null check unless null replaces it.
     */
    private List<FoodRecipePeriodBean> foodRecipePeriod = new ArrayList<>();
    private List<CookBookBean.WeekDetailBean> weekDetail;

    public String getRecipeName() {
        return recipeName;
    }

    public List<FoodRecipePeriodBean> getFoodRecipePeriod() {
        return foodRecipePeriod;
    }

    public List<CookBookBean.WeekDetailBean> getWeekDetail() {
        return weekDetail;
    }

    public static class FoodRecipePeriodBean {
        private String startDate;
        private String endDate;

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
