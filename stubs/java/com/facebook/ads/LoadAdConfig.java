// Stand-in for the Audience Network SDK (com.facebook.ads): an empty placement id fails, any other id loads; callbacks are posted to the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** The load config and its builder in one: it carries the listener to loadAd. */
public class LoadAdConfig<L extends AdListener> {

    public L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    /** Posts the load result: an error for an empty placement id, else onAdLoaded. */
    static void deliver(Ad ad, String placementId, AdListener listener, Runnable onLoaded) {
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(ad, new AdError(1001, "No fill"));
            } else {
                onLoaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
