// Stand-in for AMap 3D map SDK's Projection (native renderer, see MapView): Web Mercator from the camera, 256 dp of world width at zoom 0, the target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final MapView view;
    private final CameraPosition camera;

    Projection(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public Point toScreenLocation(LatLng p) {
        double scale = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
        return new Point((int) Math.round((x(p) - x(camera.target)) * scale + view.getWidth() / 2.0),
                (int) Math.round((y(p) - y(camera.target)) * scale + view.getHeight() / 2.0));
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
