/*
 * Loads an app-open ad and shows it each time the whole app comes back to the foreground. The
 * constructor registers the manager for activity callbacks, which track the activity to show on.
 * It also registers it as a process lifecycle observer, whose ON_START calls onStart. onStart
 * shows the cached ad when one is loaded; otherwise it calls loadAd. loadAd requests an ad only
 * when the device is online and the config enables app-open ads, optionally after a five-second
 * delay. A loaded ad is stored in appOpenAd, which loadAd never replaces while it is non-null.
 */
package com.vallavo.lightroom.myads.NetworkListner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.billing.AdRequestFactory;

import app.AppOpenFullScreenCallback;
import base.BaseApplication;

import ads.listeners.AdState;
import ads.listeners.AdActivity;
import ads.listeners.AdConfigManager;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * While true, onStart does not show an ad and calls loadAd instead.
     */
    public static boolean isShowingAd = false;
    public final BaseApplication application;
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public AdConfigManager adConfig;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(BaseApplication myApplication) {
        this.application = myApplication;
        adConfig = new AdConfigManager(myApplication.getApplicationContext());
        adConfig.getAppOpenId();
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {

        // Only one ad is cached; a non-null appOpenAd returns at once without sending a request.
        if (this.appOpenAd != null) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            // Failures are ignored, so appOpenAd stays null and the next foreground start tries
            // again.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdLoaded(AppOpenAd loadedAd) {
                AppOpenManager.this.appOpenAd = loadedAd;
            }
        };
        final AdRequest adRequest = AdRequestFactory.buildAdRequest();
        // Mode 1 postpones the first load by five seconds
        if (adConfig.getAppOpenLoadMode().intValue() == 1) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Connectivity and the enabled flag are checked when the delayed task runs,
                    // not when it was posted.
                    if (AdActivity.isNetworkAvailable(application.getApplicationContext())) {
                        if (adConfig.isAppOpenEnabled()) {
                            AppOpenAd.load(AppOpenManager.this.application, adConfig.getAppOpenId(), adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, AppOpenManager.this.loadCallback);
                        }
                        return;
                    }
                }
            }, 5000L);
            return;
        }
        // When offline nothing is requested, and the next onStart retries through loadAd.
        if (AdActivity.isNetworkAvailable(application.getApplicationContext())) {
            if (adConfig.isAppOpenEnabled()) {
                AppOpenAd.load(AppOpenManager.this.application, adConfig.getAppOpenId(), adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, AppOpenManager.this.loadCallback);
            }
            return;
        }
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
        // Cleared on any activity's destroy, even when another activity is current; the next start
        // or resume sets it again.
        this.currentActivity = null;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // ProcessLifecycleOwner sends ON_START when the app as a whole moves to the foreground,
        // not on every activity start.
        if (isShowingAd || this.appOpenAd == null) {
            Log.d(LOG_TAG, "Can not show ad.");
            loadAd();
        } else {
            Log.d(LOG_TAG, "Will show ad.");
            // The callback receives this manager and is attached before show, so it is in place
            // for the ad's full-screen events.
            this.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
            // isAdShowing skips one showing. Unless isFullScreenAdShowing is set, the flag is then
            // reset so the following start shows normally.
            if (!AdState.isAdShowing) {
                this.appOpenAd.show(this.currentActivity);
            }
            if (!AdState.isFullScreenAdShowing) {
                AdState.isAdShowing = false;
            }
        }
        Log.d(LOG_TAG, "onStart");
    }
}
