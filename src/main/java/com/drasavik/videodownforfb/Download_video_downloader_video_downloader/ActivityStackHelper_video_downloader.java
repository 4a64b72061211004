/*
 * Tracks the resumed activity in one static weak reference. Resume stores the activity, pause
 * clears it only if it is still the stored one, and the other lifecycle callbacks do nothing.
 */
package com.drasavik.videodownforfb.Download_video_downloader_video_downloader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the activity lifecycle to know which activity is in front. Registered once from the
 * Application's onCreate.
 */
public class ActivityStackHelper_video_downloader implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak so that a paused or finished activity held here can still be garbage collected; it is
     * empty until the first resume.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void init(Application application) {
        // Every call registers another instance, and all of them write the same static.
        application.registerActivityLifecycleCallbacks(new ActivityStackHelper_video_downloader());
    }

    /**
     * The resumed activity, or null when none is in front.
     */
    public static Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // If another activity has already resumed and replaced the reference, this pause leaves
        // the newer one in place.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
