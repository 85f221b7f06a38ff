/*
 * Handles show and dismiss events for the host's first AdMob interstitial so the caller's pending
 * action still runs. When the ad closes, it reloads that slot and then calls the action. When the
 * ad fails to show, it passes the action on to the first Facebook interstitial fallback.
 */
package ads.listeners;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.Callable;

/**
 * Interstitial1 callback: on dismiss, clears the showing flags, reloads interstitial1
 * and runs {@link #dismissAction}; on show failure, falls back to
 * {@code showFbInterstitial1OrRun}.
 */
public class Interstitial1Callback extends FullScreenContentCallback {

    public final AdActivity host;
    public final Callable dismissAction;

    public Interstitial1Callback(AdActivity host, Callable dismissAction, Activity activity) {
        this.host = host;
        this.dismissAction = dismissAction;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Both shared flags go false so other code sees no full-screen ad on screen.
        AdState.isAdShowing = false;
        AdState.isFullScreenAdShowing = false;
        // The reload starts before the action runs, so the next show can find a fresh ad.
        host.loadAdmobInterstitial1();
        // Exceptions from the action are printed and swallowed and never reach the ad SDK
        // callback.
        try {
            dismissAction.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failed ad is dropped before the fallback runs, so the slot reads as empty.
        host.admobInterstitial1 = null;
        host.showFbInterstitial1OrRun(dismissAction);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // An interstitial can be shown only once, so the reference is cleared as soon as it
        // appears.
        host.admobInterstitial1 = null;
    }
}
