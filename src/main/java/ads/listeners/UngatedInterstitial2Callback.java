/*
 * Hands control back to the caller's action after the second AdMob interstitial, either directly
 * once it is dismissed or through the FB fallback when it cannot be shown.
 */
package ads.listeners;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.Callable;

/**
 * Interstitial2 callback: on dismiss, clears the showing flags, reloads interstitial2
 * and runs {@link #callable}; on show failure, falls back to
 * {@code showFbInterstitial2OrRun}.
 */
public class UngatedInterstitial2Callback extends FullScreenContentCallback {

    public final AdActivity host;
    public final Callable callable;

    public UngatedInterstitial2Callback(AdActivity host, Callable callable, Activity activity) {
        this.host = host;
        this.callable = callable;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Both flags are cleared before the action runs, so the app-open ad is no longer held back
        // on the next screen.
        AdState.isAdShowing = false;
        AdState.isFullScreenAdShowing = false;
        host.loadAdmobInterstitial2();
        try {
            callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failed ad is dropped so it is not tried again; the fallback then owns running the
        // action.
        host.admobInterstitial2 = null;
        host.showFbInterstitial2OrRun(callable);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The slot is emptied as soon as the ad shows; the next ad arrives through the reload on
        // dismiss.
        host.admobInterstitial2 = null;
    }
}
