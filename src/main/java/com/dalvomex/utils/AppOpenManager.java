/*
 * Two sets of callbacks feed it. The activity callbacks keep the last started activity that has
 * not yet been destroyed, and the process lifecycle calls onStart when the app comes to the
 * foreground. An ad is loaded on one foreground and shown on a later one, then dropped so that the
 * next foreground loads a new one.
 */
package com.dalvomex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

// Each time the app comes to the foreground (onStart, called through AppOpenManager_LifecycleAdapter), shows the
// loaded app-open ad, or loads one; premium users get none
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";

    private final MyApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        // Registering here is the only wiring; MyApplication creates the manager and keeps no
        // reference to it.
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Premium status is read from a new Session on each foreground, so a change takes effect
        // from the next one.
        if (new Session(myApplication).getPremiumStatus()) {
            return;
        }
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            // Cleared after showing, so the same ad is never shown twice.
            appOpenAd = null;
        } else {
            // With no ad, or no activity to show it on, this foreground only starts a load.
            AppOpenAd.load(myApplication, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    // The ad is only stored here; it is shown on the next foreground.
                    appOpenAd = ad;
                }
            });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so a newer started activity
        // stays.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
}
