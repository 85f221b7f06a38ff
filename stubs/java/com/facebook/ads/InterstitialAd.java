// Stand-in for the Audience Network SDK (com.facebook.ads): an empty placement id fails, any other id loads; callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public final String placementId;
    public InterstitialAdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        LoadAdConfig.deliver(this, placementId, listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Reports displayed, then dismissed, both posted. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        LoadAdConfig.post(() -> listener.onInterstitialDisplayed(this));
        LoadAdConfig.post(() -> listener.onInterstitialDismissed(this));
        return true;
    }
}
