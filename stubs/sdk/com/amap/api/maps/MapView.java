// Stand-in for AMap 3D map SDK's MapView (its served jar renders through native code a JVM cannot load): draws the markers' icons on a plain background, a tap on an icon is a marker click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends View {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(238, 242, 246));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker m : map.getMapScreenMarkers()) {
            Point p = map.getProjection().toScreenLocation(m.getPosition());
            if (m.getIcon() != null) canvas.drawBitmap(m.getIcon().getBitmap(), p.x - m.getIcon().getWidth() / 2f, p.y - m.getIcon().getHeight(), null);
        }
    }

    /** A tap on a marker's icon (the top-most one) goes to the marker click listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        List<Marker> markers = map.getMapScreenMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            Point p = map.getProjection().toScreenLocation(m.getPosition());
            int w = m.getIcon() == null ? 0 : m.getIcon().getWidth(), h = m.getIcon() == null ? 0 : m.getIcon().getHeight();
            if (Math.abs(event.getX() - p.x) <= w / 2f && event.getY() <= p.y && event.getY() >= p.y - h) {
                map.click(m);
                break;
            }
        }
        return true;
    }
}
