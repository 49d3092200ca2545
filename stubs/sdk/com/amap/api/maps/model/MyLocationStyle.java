// Stand-in for AMap 3D map SDK's MyLocationStyle (native renderer, see com.amap.api.maps.MapView).
package com.amap.api.maps.model;

public class MyLocationStyle {
}
