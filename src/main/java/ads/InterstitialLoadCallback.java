/*
 * Turns one interstitial request into an immediate show. The loaded ad goes into AdActivity's
 * static admobInterstitial1 slot, the shared showing flags are raised, and the pending action is
 * handed either to ReloadOnFailCallback or, after a failed load, to the host's Facebook path.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.Callable;

import ads.listeners.AdActivity;
import ads.listeners.AdState;
import ads.listeners.ReloadOnFailCallback;

/**
 * Keeps and shows interstitial1 as soon as it loads, running the action after it; a failed load
 * clears the slot and falls back to {@code showFbInterstitial1WhenLoaded}.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdActivity host;
    public final Activity activity;
    public final Callable action;

    public InterstitialLoadCallback(AdActivity host, Activity activity, Callable action) {
        this.host = host;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The slot is static and shared, so this assignment replaces whatever ad an earlier load
        // left there.
        AdActivity.admobInterstitial1 = interstitialAd;
        interstitialAd.show(activity);
        // Both flags stay true until some other callback clears them; nothing in this class resets
        // them.
        AdState.isAdShowing = true;
        AdState.isFullScreenAdShowing = true;
        interstitialAd.setFullScreenContentCallback(new ReloadOnFailCallback(host, action, activity));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing the slot on failure ensures no ad from an earlier load stays behind when
        // control moves to the Facebook fallback.
        AdActivity.admobInterstitial1 = null;
        host.showFbInterstitial1WhenLoaded(action);
    }
}
