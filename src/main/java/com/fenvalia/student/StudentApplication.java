package com.fenvalia.student;

import android.app.Application;
import android.os.Build;

import dagger.ObjectGraph;

/**
 * The older version's Application: it holds the Dagger 1 object graph built from VestedDaggerModule, which
 * activities, fragments, widgets and receivers inject themselves from, and tracks the activities alive in the
 * process.
 */
public class StudentApplication extends Application {
    private static StudentApplication instance;

    private ObjectGraph objectGraph;
    private VestedActivityLifecycleCallbacks activityLifecycleCallbacks;

    public static StudentApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        objectGraph = ObjectGraph.create(new VestedDaggerModule(this));
        activityLifecycleCallbacks = new VestedActivityLifecycleCallbacks();
        objectGraph.inject(activityLifecycleCallbacks);
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    /**
     * Amazon devices deliver push through Amazon Device Messaging instead of Google Cloud Messaging.
     */
    public boolean isAdmEnabled() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Whether an activity of this simple class name is alive (created and not yet destroyed).
     */
    public boolean containsActivity(String simpleName) {
        return activityLifecycleCallbacks != null && activityLifecycleCallbacks.contains(simpleName);
    }
}
