// Stand-in for the Audience Network SDK (com.facebook.ads): an empty placement id fails, any other id loads; callbacks are posted to the main looper.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
