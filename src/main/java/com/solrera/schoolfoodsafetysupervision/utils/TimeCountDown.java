package com.solrera.schoolfoodsafetysupervision.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Count-down that starts when built and ticks on a timer thread (callers switch to the UI
 * thread). Stops by itself once its activity is finishing.
 */
public class TimeCountDown {
    private final Context context;
    private final long total;
    private final long startTime;
    private final Timer timer = new Timer("TimeCountDown", true);
    private final ITimeTickerListener listener;
    private volatile boolean finished;

    public interface ITimeTickerListener {
        void onBegin();

        /**
         * @param time remaining ms
         */
        void onTicker(long time);

        void onFinish();
    }

    public TimeCountDown(Context context, long totalMs, long intervalMs, ITimeTickerListener listener) {
        this.context = context;
        this.total = totalMs;
        this.listener = listener;
        this.startTime = System.currentTimeMillis();
        listener.onBegin();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, 0, intervalMs);
    }

    private void tick() {
        if (finished) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            finished = true;
            timer.cancel();
            return;
        }
        long remaining = total - getCount();
        if (remaining <= 0) {
            finished = true;
            timer.cancel();
            listener.onTicker(0);
            listener.onFinish();
        } else {
            listener.onTicker(remaining);
        }
    }

    /**
     * Elapsed ms since the start, at most the total.
     */
    public long getCount() {
        return Math.min(total, System.currentTimeMillis() - startTime);
    }
}
