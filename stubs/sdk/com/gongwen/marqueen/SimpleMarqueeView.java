// Stand-in for MarqueeView's SimpleMarqueeView (not served here): a ViewFlipper that flips through the factory's TextViews.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Fades through a factory's TextViews every three seconds; setting a factory stops flipping and
 * replaces the views.
 */
public class SimpleMarqueeView extends ViewFlipper {
    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setMarqueeFactory(SimpleMF<?> factory) {
        stopFlipping();
        removeAllViews();
        for (TextView tv : factory.getMarqueeViews()) addView(tv);
    }
}
