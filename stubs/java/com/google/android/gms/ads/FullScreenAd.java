// Stand-in for the AdMob SDK (Google Mobile Ads): an empty ad unit id fails, any other id loads; callbacks are posted to the main looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The stand-in's common part of the full-screen ads (interstitial, app open). */
public abstract class FullScreenAd {

    public final String adUnitId;
    public FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports shown, then dismissed, both posted; the callback is read when each is delivered. */
    public void show(Activity activity) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error of a load with this ad unit id, or null when it loads. */
    public static LoadAdError loadError(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new LoadAdError(1, "Invalid request: empty ad unit id") : null;
    }
}
