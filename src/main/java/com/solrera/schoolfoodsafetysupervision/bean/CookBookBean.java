package com.solrera.schoolfoodsafetysupervision.bean;

import java.util.List;

/**
 * Week menu of a recipe: per section (e.g. a week) the menus of its days.
 */
public class CookBookBean {
    private List<WeekDetailBean> weekDetail;

    public List<WeekDetailBean> getWeekDetail() {
        return weekDetail;
    }

    public static class WeekDetailBean {
        private String week;
        private List<FoodMenuDetailsBean> foodMenuDetails;

        public String getWeek() {
            return week;
        }

        public List<FoodMenuDetailsBean> getFoodMenuDetails() {
            return foodMenuDetails;
        }

        /**
         * One menu: a meal and its dishes.
         */
        public static class FoodMenuDetailsBean {
            private String mealName;
            private List<String> dishNames;

            public String getMealName() {
                return mealName;
            }

            public List<String> getDishNames() {
                return dishNames;
            }
        }
    }
}
