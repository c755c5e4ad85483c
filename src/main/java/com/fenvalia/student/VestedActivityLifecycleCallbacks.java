/*
 * Registered for activity lifecycle events, it adds an activity's simple class name when the
 * activity is created and removes one matching entry when it is destroyed. Lookups and both
 * updates hold the object's lock, so a check from another thread sees a consistent list.
 */
package com.fenvalia.student;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the simple class names of the activities that are created and not yet destroyed, in creation order, for
 * StudentApplication.containsActivity.
 */
public class VestedActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * This is a list, not a set: two live instances of one class give two entries, and List.remove
     * drops only the first, so the name stays present until both are destroyed.
     */
    private final List<String> liveActivities = new ArrayList<>();

    public synchronized boolean contains(String simpleName) {
        return liveActivities.contains(simpleName);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        liveActivities.add(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
        liveActivities.remove(activity.getClass().getSimpleName());
    }
}
