package com.solrera.libhikvision.activity.widget.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Seek position shown during a horizontal swipe; hidden until a player shows it.
 */
public class LuckyVideoProgressOverlay extends TextView {
    public LuckyVideoProgressOverlay(Context context) {
        this(context, null);
    }

    public LuckyVideoProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
    }
}
