/*
 * Keeps an ordered list of activities, with the most recently created or resumed one last, by
 * registering for the Application's lifecycle callbacks. getActivityManager creates the single
 * instance. Each time it sees a different Application from AppContext, it clears the list and
 * registers again. If AppContext has no context yet, nothing is tracked until a later call.
 * Methods that touch the list are synchronized on the instance.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solrera.library.app.AppContext;

import java.util.LinkedList;

/**
 * Stack of live activities, fed by the Application's lifecycle callbacks. The first
 * getActivityManager() (from App.onCreate) starts the tracking.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityManager instance;
    private final LinkedList<Activity> activities = new LinkedList<>();
    private Application application;

    public static synchronized ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        Application app = AppContext.getContext() == null ? null
                : (Application) AppContext.getContext().getApplicationContext();
        // Comparing with the recorded Application keeps repeated calls from registering the
        // callbacks twice.
        if (app != null && instance.application != app) {
            // a new Application (process start) tracks from scratch
            instance.application = app;
            instance.activities.clear();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * The most recently resumed (or created) activity still alive, or null.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    private synchronized void toTop(Activity activity) {
        // Removing then adding keeps each activity in the list once and moves it to the end.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        toTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        toTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Removing on destroy keeps a finished activity from being returned by currentActivity.
        activities.remove(activity);
    }
}
