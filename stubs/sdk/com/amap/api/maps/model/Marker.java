// Stand-in for AMap 3D map SDK's Marker (native renderer, see com.amap.api.maps.MapView): a point on the stand-in map with its icon and object.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final LatLng position;
    private final String title;
    private Object object;
    private BitmapDescriptor icon;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.changed(this, false);
    }

    /** The code turns info windows off; the stand-in map shows none. */
    public void setInfoWindowEnable(boolean enable) {
    }

    public void remove() {
        map.changed(this, true);
    }
}
