/*
 * Describes the kinds of supervised units shown on a map, each with a string type id, a display
 * name, a selector icon, and big and small marker drawables for three score bands.
 * getMapUnitByType resolves a numeric type to a constant, whose instance methods then pick the
 * marker for a score; getScoreTypeByScore returns the band as a number. All three score methods
 * repeat the thresholds 85 and 70, so a band change must be made in each.
 */
package com.solrera.schoolfoodsafetysupervision.enums;

import com.solrera.schoolfoodsafetysupervision.R;

public enum MapUnitEnum {
    school("11", "学校", R.drawable.selecter_map_school, R.drawable.ic_map_school_greeb_big, R.drawable.ic_map_school_greeb_small, R.drawable.ic_map_school_yellow_big, R.drawable.ic_map_school_yellow_small, R.drawable.ic_map_school_red_big, R.drawable.ic_map_school_red_small),
    nursingHouse("12", "养老机构", R.drawable.selecter_map_nursing, R.drawable.ic_map_nursing_green_big, R.drawable.ic_map_nursing_green_small, R.drawable.ic_map_nursing_yellow_big, R.drawable.ic_map_nursing_yellow_small, R.drawable.ic_map_nursing_red_big, R.drawable.ic_map_nursing_red_small),
    hotel("13", "酒店", R.drawable.selecter_map_hotel, R.drawable.ic_map_hotel_green_big, R.drawable.ic_map_hotel_green_small, R.drawable.ic_map_hotel_yellow_big, R.drawable.ic_map_hotel_yellow_small, R.drawable.ic_map_hotel_red_big, R.drawable.ic_map_hotel_red_small),
    enterprise("14", "机关/企业", R.drawable.selecter_map_enterprise, R.drawable.ic_map_enterprise_green_big, R.drawable.ic_map_enterprise_green_small, R.drawable.ic_map_enterprise_yellow_big, R.drawable.ic_map_enterprise_yellow_small, R.drawable.ic_map_enterprise_red_big, R.drawable.ic_map_enterprise_red_small),
    diningRoom("15", "餐馆", R.drawable.selecter_map_dining, R.drawable.ic_map_dining_green_big, R.drawable.ic_map_dining_green_small, R.drawable.ic_map_dining_yellow_big, R.drawable.ic_map_dining_yellow_small, R.drawable.ic_map_dining_red_big, R.drawable.ic_map_dining_red_small),
    kitchenCenter("16", "中央厨房", R.drawable.selecter_map_kitchen, R.drawable.ic_map_kitchen_green_big, R.drawable.ic_map_kitchen_green_small, R.drawable.ic_map_kitchen_yellow_big, R.drawable.ic_map_kitchen_yellow_small, R.drawable.ic_map_kitchen_red_big, R.drawable.ic_map_kitchen_red_small),
    /**
     * The other constant reuses the school markers and the kitchen selector drawable.
     */
    other("19", "其他", R.drawable.selecter_map_kitchen, R.drawable.ic_map_school_greeb_big, R.drawable.ic_map_school_greeb_small, R.drawable.ic_map_school_yellow_big, R.drawable.ic_map_school_yellow_small, R.drawable.ic_map_school_red_big, R.drawable.ic_map_school_red_small);
    /**
     * Fields are public and non-final, so any assignment changes the one shared constant
     * everywhere.
     */
    public String id;
    public String name;
    public int iconId;
    public int bigPic;
    public int smallPic;
    public int bigPicYellow;
    public int smallPicYellow;
    public int bigPicRed;
    public int smallPicRed;

    /**
     * Selection flag shared by every user of the constant; it starts false and nothing here resets
     * it.
     */
    public boolean isSelected = false;

    MapUnitEnum(String id, String name, int iconId, int bigPic, int smallPic, int bigPicYellow, int smallPicYellow, int bigPicRed, int smallPicRed) {
        this.id = id;
        this.name = name;
        this.iconId = iconId;
        this.bigPic = bigPic;
        this.smallPic = smallPic;
        this.bigPicYellow = bigPicYellow;
        this.smallPicYellow = smallPicYellow;
        this.bigPicRed = bigPicRed;
        this.smallPicRed = smallPicRed;
    }

    /**
     * Matches id against the type's decimal text, so 15 gives diningRoom; null or an unknown type
     * such as 17 falls back to school.
     */
    public static MapUnitEnum getMapUnitByType(Integer type) {
        if (type == null) {
            return school;
        }
        for (MapUnitEnum item : MapUnitEnum.values()) {
            if (item.id.equals(type.toString())) {
                return item;
            }
        }
        return school;
    }

    /**
     * A score of 85 or more gives bigPic, 70 up to below 85 gives bigPicYellow, and below 70 gives
     * bigPicRed; 84.5 gives yellow. Only NaN fails every test and reaches the last return.
     */
    public int getBigPicByScore(double score) {
        if (score >= 85) {
            return this.bigPic;
        }
        if (score < 85 && score >= 70) {
            return this.bigPicYellow;
        }
        if (score < 70) {
            return this.bigPicRed;
        }
        return this.bigPic;
    }

    /**
     * Uses the same bands with the small drawables; 69.9 gives smallPicRed.
     */
    public int getSmallPicByScore(double score) {
        if (score >= 85) {
            return this.smallPic;
        }
        if (score < 85 && score >= 70) {
            return this.smallPicYellow;
        }
        if (score < 70) {
            return this.smallPicRed;
        }
        return this.smallPic;
    }

    /**
     * Returns 0, 1 or 2 for the same bands; -1 comes back only for NaN.
     */
    public static int getScoreTypeByScore(double score) {
        if (score >= 85) {
            return 0;
        }
        if (score < 85 && score >= 70) {
            return 1;
        }
        if (score < 70) {
            return 2;
        }
        return -1;
    }
}
