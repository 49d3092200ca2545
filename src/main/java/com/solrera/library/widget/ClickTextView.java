/*
 * Gives a TextView pressed-state feedback by tinting its background with a multiply color filter
 * while a finger is down, and fires a click on release only if the finger never left the view's
 * bounds. The touch handler and the two filter helpers share the isTouchOutside flag, which each
 * gesture resets on ACTION_DOWN.
 */
package com.solrera.library.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solrera.library.R;

public class ClickTextView extends TextView {
    public ClickTextView(Context context) {
        super(context);
    }

    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isTouchOutside;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled view still consumes every event, so it neither tints nor clicks, and the
        // touch does not pass to views behind it.
        if (  isEnabled() == false){
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouchOutside = false;
                setFilter();
                break;
            case MotionEvent.ACTION_UP:
                //performClick

                if (isTouchOutside == false) {
                    performClick();
                }
                // fall through: the filter is removed on release as well
            case MotionEvent.ACTION_CANCEL:
                removeFilter();
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to the view, so an x of -3 or one beyond getWidth()
                // counts as leaving, and the filter is removed only once per gesture.
                if (event.getX() < 0 || event.getX() > getWidth() || event.getY() < 0 || event.getY() > getHeight()) {
                    if (isTouchOutside == false) {
                        isTouchOutside = true;
                        removeFilter();
                    }
                }
                break;
        }

        return true;
    }

    private void setFilter() {
        if (getBackground() != null) {
            getBackground().setColorFilter(getResources().getColor(R.color.filter),
                    PorterDuff.Mode.MULTIPLY);
        }
        invalidate();
    }

    private void removeFilter() {
        if (getBackground()!=null) {
            getBackground().clearColorFilter();
        }
        invalidate();
    }
}
