/*
 * Builds an in-memory area tree once, on the first getInstance call, from the table of codes and
 * names. The constructor parses each entry, links it under the parent derived from its code, and
 * sorts every child list by code. Lookups then return the stored node, whose children form the
 * picker's levels.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfoList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local tree of administrative areas by China adcode (province XX0000, city XXYY00, district
 * XXYYZZ), for the map's area picker. The data covers the supervised region only.
 */
public class AreaUtils {
    /**
     * Each entry is a six-digit code, one space and a name; splitting on that space gives the two
     * parts.
     */
    private static final String[] AREAS = {
            "330000 浙江省",
            "330100 杭州市", "330200 宁波市", "330300 温州市", "330400 嘉兴市", "330500 湖州市", "330600 绍兴市",
            "330700 金华市", "330800 衢州市", "330900 舟山市", "331000 台州市", "331100 丽水市",
            "330102 上城区", "330105 拱墅区", "330106 西湖区", "330108 滨江区", "330109 萧山区", "330110 余杭区",
            "330111 富阳区", "330112 临安区", "330113 临平区", "330114 钱塘区", "330122 桐庐县", "330127 淳安县",
            "330182 建德市"
    };
    private static AreaUtils instance;
    private final Map<String, Area> areas = new HashMap<>();

    private AreaUtils() {
        for (String line : AREAS) {
            String[] parts = line.split(" ");
            areas.put(parts[0], new Area(parts[0], parts[1]));
        }
        for (Area area : areas.values()) {
            // Province entries have no parent and stay roots; a code whose parent is absent from
            // the table is left unlinked.
            Area parent = areas.get(parentCode(area.code));
            if (parent != null) parent.children.add(area);
        }
        for (Area area : areas.values()) {
            // Sorting by code string orders siblings numerically, since every code in the table
            // has six digits.
            Collections.sort(area.children, (a, b) -> a.getUniqueId().compareTo(b.getUniqueId()));
        }
    }

    public static synchronized AreaUtils getInstance() {
        if (instance == null) instance = new AreaUtils();
        return instance;
    }

    /**
     * The area with this adcode and its sub-areas, or null when unknown.
     */
    public IPickerInfoList getTargetCodeChildList(String adcode) {
        // Trims the input and returns the shared node, so callers see the same child lists the
        // tree holds.
        return adcode == null ? null : areas.get(adcode.trim());
    }

    /**
     * Map zoom that frames a province (7), a city (10) or a district (12).
     */
    public float getZoomLevelByCode(String adcode) {
        // Null input, or input not six characters long, falls back to the city zoom.
        if (adcode == null || adcode.length() != 6) return 10;
        if (adcode.endsWith("0000")) return 7;
        if (adcode.endsWith("00")) return 10;
        return 12;
    }

    /**
     * Example: 330106 gives 330100, 330100 gives 330000, and 330000 gives null.
     */
    private static String parentCode(String code) {
        if (code.endsWith("0000")) return null;
        if (code.endsWith("00")) return code.substring(0, 2) + "0000";
        return code.substring(0, 4) + "00";
    }

    private static class Area implements IPickerInfoList {
        final String code;
        final String name;
        final List<IPickerInfoList> children = new ArrayList<>();

        Area(String code, String name) {
            this.code = code;
            this.name = name;
        }

        @Override
        public List<IPickerInfoList> getChildList() {
            return children;
        }

        @Override
        public String getDisplayStr() {
            return name;
        }

        @Override
        public String getUniqueId() {
            return code;
        }
    }
}
