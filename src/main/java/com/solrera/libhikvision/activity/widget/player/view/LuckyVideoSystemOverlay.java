/*
 * Centred white label on a translucent background that shows a volume or brightness level as a
 * percentage; it stays hidden until show and goes again on hide.
 */
package com.solrera.libhikvision.activity.widget.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Volume or brightness level shown during a swipe.
 */
public class LuckyVideoSystemOverlay extends TextView {
    public enum SystemType {
        VOLUME, BRIGHTNESS
    }

    public LuckyVideoSystemOverlay(Context context) {
        this(context, null);
    }

    public LuckyVideoSystemOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setVisibility(GONE);
    }

    public void show(SystemType type, int cur, int max) {
        // Integer percent, rounded down: 7 of 15 shows 46%. A max of 0 shows 0% instead of
        // dividing by zero.
        int percent = max > 0 ? cur * 100 / max : 0;
        // The type only picks the label prefix.
        setText((type == SystemType.VOLUME ? "音量 " : "亮度 ") + percent + "%");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
