package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.listeners.AdActivity;

/**
 * Keeps a preloaded app-open ad in the static slot for the splash to show; a failure clears it.
 */
public class AppOpenPreloadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public AppOpenPreloadCallback(AdActivity host) {
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        AdActivity.appOpenAd = appOpenAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdActivity.appOpenAd = null;
    }
}
