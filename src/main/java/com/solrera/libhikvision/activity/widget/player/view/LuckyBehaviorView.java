/*
 * Turns one-finger swipes on a player frame into seek, volume or brightness changes. onDown
 * snapshots the music-stream volume and the brightness, the first onScroll of a drag fixes which
 * gesture it is, and each later onScroll applies a change from the whole displacement since
 * touch-down, relative to that snapshot. onTouchEvent feeds every event to the detector and, on
 * release or cancel, passes the gesture to endGesture and clears it. Subclasses only draw feedback
 * through the update hooks.
 */
package com.solrera.libhikvision.activity.widget.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Player frame with swipe gestures: horizontal = seek (1), vertical on the right half = volume (2),
 * on the left half = brightness (3). Subclasses draw the feedback and end it in endGesture.
 */
public abstract class LuckyBehaviorView extends FrameLayout implements GestureDetector.OnGestureListener {
    /**
     * A gesture of 0 means none chosen yet; these values are what endGesture receives.
     */
    private static final int GESTURE_SEEK = 1;
    private static final int GESTURE_VOLUME = 2;
    private static final int GESTURE_LIGHT = 3;
    /**
     * Brightness works on a 0..100 scale, turned into a window brightness from 0.01 to 1.
     */
    private static final int MAX_LIGHT = 100;
    /** Seconds a swipe across the whole width seeks. */
    private static final int SEEK_SECONDS_PER_WIDTH = 100;

    protected Activity activity;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    private int gesture;
    private int startVolume;
    private int startLight;

    public LuckyBehaviorView(Context context) {
        this(context, null);
    }

    public LuckyBehaviorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyBehaviorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        activity = c instanceof Activity ? (Activity) c : null;
        gestureDetector = new GestureDetector(context, this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so onDown and onScroll have run before the gesture
        // is ended below.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gesture != 0) {
            endGesture(gesture);
            gesture = 0;
        }
        // Returning true claims the whole touch stream, so the later move and up events reach this
        // view.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each press starts a new classification and new baselines, so a drag is measured from the
        // values at touch-down, not summed across scroll callbacks.
        gesture = 0;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startLight = getLight();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without the down event or with a zero size there is nothing to measure against, and the
        // divisions below need a non-zero width and height.
        if (e1 == null || getWidth() == 0 || getHeight() == 0) return false;
        float dx = e2.getX() - e1.getX();
        // Inverted so that an upward swipe is positive and raises volume or brightness.
        float dy = e1.getY() - e2.getY();
        if (gesture == 0) {
            // Chosen once per drag: mostly horizontal means seek, otherwise the starting x picks
            // volume on the right half or brightness on the left. In a 1000px-wide view, dx 30 and
            // dy 80 starting at x 700 gives volume.
            gesture = Math.abs(dx) > Math.abs(dy) ? GESTURE_SEEK : e1.getX() > getWidth() / 2f ? GESTURE_VOLUME : GESTURE_LIGHT;
        }
        if (gesture == GESTURE_SEEK) {
            // The full width maps to 100 seconds: a 250px swipe in a 1000px view gives 25, and a
            // leftward swipe gives a negative value.
            updateSeekUI((int) (dx * SEEK_SECONDS_PER_WIDTH / getWidth()));
        } else if (gesture == GESTURE_VOLUME) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The full height maps to the whole range: with max 15 and height 600, a 200px upward
            // swipe adds round(5.0) = 5 to the starting volume, kept within 0..max.
            int volume = clamp(startVolume + Math.round(dy * max / getHeight()), max);
            // Flag 0 changes the volume without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            updateVolumeUI(volume, max);
        } else {
            int light = clamp(startLight + Math.round(dy * MAX_LIGHT / getHeight()), MAX_LIGHT);
            if (activity != null) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Floored at 1 so the window is never set to brightness 0; a light of 50 gives
                // 0.5.
                lp.screenBrightness = Math.max(light, 1) / (float) MAX_LIGHT;
                activity.getWindow().setAttributes(lp);
            }
            updateLightUI(light, MAX_LIGHT);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /** Window brightness in 0..100; the system setting while the window follows it. */
    private int getLight() {
        float window = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means the window follows the system setting, so the system value
        // (0..255) is read and rescaled instead, e.g. 128 gives 50.
        if (window >= 0) return Math.round(window * MAX_LIGHT);
        int system = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return system * MAX_LIGHT / 255;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /** Seconds to seek by, from the swipe so far. */
    protected abstract void updateSeekUI(int curTime);

    /**
     * Called once per drag on release or cancel, with the gesture constant, so the subclass can
     * hide its feedback.
     */
    protected abstract void endGesture(int which);

    /**
     * cur is the new absolute level and max is the stream maximum.
     */
    protected abstract void updateVolumeUI(int cur, int max);

    protected abstract void updateLightUI(int cur, int max);
}
