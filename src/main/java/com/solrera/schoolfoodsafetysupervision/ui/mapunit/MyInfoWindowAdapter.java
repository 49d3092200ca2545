/*
 * Builds AMap info windows as a single padded text view. The text is the marker's title, unless
 * the marker carries a GetMapUnitListBody. In that case the unit name replaces the title, with the
 * rating name on a second line when there is one.
 */
package com.solrera.schoolfoodsafetysupervision.ui.mapunit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMapUnitListBody;

/**
 * Info window of a unit marker: the unit's name and rating, or the marker's title.
 */
public class MyInfoWindowAdapter implements AMap.InfoWindowAdapter {
    /**
     * Used to create the view and to read resources.
     */
    private Context mContext;

    public MyInfoWindowAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView tv = new TextView(mContext);
        // This is 8 dp in pixels: at density 2 it gives 16 px at the sides and 8 px at top and
        // bottom.
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tv.setTextColor(mContext.getResources().getColor(R.color.theme_gray_text_01));
        String text = marker.getTitle();
        // Markers with no unit object, or an object of another type, keep their title.
        if (marker.getObject() instanceof GetMapUnitListBody) {
            GetMapUnitListBody unit = (GetMapUnitListBody) marker.getObject();
            text = unit.getUnitName();
            // An empty rating adds no line, so the window shows just the name.
            if (!TextUtils.isEmpty(unit.getRatingName())) {
                text += "\n" + unit.getRatingName();
            }
        }
        tv.setText(text);
        return tv;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow supplies the whole window
        return null;
    }
}
