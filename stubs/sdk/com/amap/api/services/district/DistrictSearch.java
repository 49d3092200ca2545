// Stand-in for AMap search SDK's DistrictSearch (it asks AMap's web service with an app key, neither reachable here): answers from a small table of the supervised region's district centres.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public class DistrictSearch {
    /** name, latitude, longitude of the government seats. */
    private static final String[] CENTRES = {
            "浙江省 30.2670 120.1530", "杭州市 30.2741 120.1551", "宁波市 29.8683 121.5440", "温州市 27.9943 120.6994",
            "嘉兴市 30.7469 120.7555", "湖州市 30.8930 120.0868", "绍兴市 29.9958 120.5800", "金华市 29.0791 119.6474",
            "衢州市 28.9359 118.8595", "舟山市 29.9853 122.2072", "台州市 28.6564 121.4208", "丽水市 28.4676 119.9229",
            "上城区 30.2425 120.1692", "拱墅区 30.3196 120.1420", "西湖区 30.2596 120.1300", "滨江区 30.2084 120.2119",
            "萧山区 30.1850 120.2644", "余杭区 30.2733 119.9789", "富阳区 30.0490 119.9603", "临安区 30.2338 119.7247",
            "临平区 30.4212 120.2993", "钱塘区 30.3228 120.4934", "桐庐县 29.7971 119.6911", "淳安县 29.6090 119.0421",
            "建德市 29.4747 119.2816"
    };

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: the district named by the keywords, or none. */
    public void searchDistrictAsyn() {
        DistrictResult result = new DistrictResult();
        for (String line : CENTRES) {
            String[] f = line.split(" ");
            if (query != null && f[0].equals(query.keywords)) {
                result.getDistrict().add(new DistrictItem(new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2]))));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onDistrictSearched(result);
        });
    }
}
