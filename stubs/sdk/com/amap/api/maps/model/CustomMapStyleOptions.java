// Stand-in for AMap 3D map SDK's CustomMapStyleOptions (native renderer, see com.amap.api.maps.MapView): the stand-in map has no style to apply.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        return this;
    }
}
