// Stand-in for AMap 3D map SDK's UiSettings (native renderer, see MapView): the stand-in map has no logo or zoom buttons to place.
package com.amap.api.maps;

public class UiSettings {
    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
