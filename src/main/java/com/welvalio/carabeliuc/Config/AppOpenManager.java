/*
 * Keeps at most one loaded app-open ad and shows it over the current activity when the process
 * returns to the foreground. Activity callbacks track which activity is in front. The process
 * ON_START calls onStart, which loads an ad if none is held, or else shows the held one.
 * Dismissing an ad clears it and loads the next. Because the unit id is read again on every load,
 * an id saved later takes effect at the following start.
 */
package com.welvalio.carabeliuc.Config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes to the front. The ad unit id is the one SplashActivity
 * saved in "MyAwesomeScore" under "admob_openads"; ON_START arrives through
 * AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final Application myApplication;
    /**
     * The last started activity. It is cleared only when that same activity is destroyed.
     */
    private Activity currentActivity;
    private AppOpenAd appOpenAd;
    /**
     * Set by the shown callback and cleared on dismissal. While it is true, onStart leaves the ad
     * alone.
     */
    private boolean isShowingAd;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        // Both registrations happen in the constructor, so one instance made in
        // Application.onCreate sees every activity start and every process start.
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Loads an ad with the saved unit id; with none saved it loads nothing.
     */
    public void fetchAd() {
        // An unset key gives the empty string, which the next check treats as nothing to load.
        String adUnitId = myApplication.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE)
                .getString("admob_openads", "");
        if (adUnitId.isEmpty()) {
            return;
        }
        // Only a successful load sets appOpenAd. Any other outcome leaves it null, so the next
        // ON_START tries to load again.
        AppOpenAd.load(myApplication, adUnitId, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    /**
     * Shows the loaded ad on the activity in front, or loads one for the next start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A start that finds no ad only loads one. The ad can appear at a later start at the
        // earliest, never at this one.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        // If all activities are destroyed or an ad is already up, the loaded ad is kept for a
        // later start.
        if (isShowingAd || currentActivity == null) {
            return;
        }
        // The callback is attached just before show, so both the shown and dismissed events update
        // this manager's state.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The dismissed ad is dropped rather than reused, and a fresh one is loaded for
                // the next start.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An older activity destroyed behind the current one leaves the tracked activity in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
