/*
 * Watches the first AdMob interstitial and runs the caller's action on every way it can finish,
 * without any other ad network as fallback. Dismissal clears the showing flags, reloads the slot
 * and runs the action. A show failure empties the slot and runs the action at once.
 */
package ads.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.Callable;

/**
 * Interstitial1 callback: on dismiss, clears the showing flags, reloads interstitial1
 * and runs {@link #dismissAction}; on show failure, runs {@link #dismissAction} directly.
 */
public class RunOnFailCallback extends FullScreenContentCallback {

    public final AdActivity host;
    public final Callable dismissAction;

    public RunOnFailCallback(AdActivity host, Callable dismissAction) {
        this.host = host;
        this.dismissAction = dismissAction;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing both flags marks that no full-screen ad is on screen any more.
        AdState.isAdShowing = false;
        AdState.isFullScreenAdShowing = false;
        // A reload is started only on this dismiss path, not on show failure.
        host.loadAdmobInterstitial1();
        // Exceptions from the action are printed and swallowed.
        try {
            dismissAction.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The unusable ad is dropped before the action runs.
        host.admobInterstitial1 = null;
        try {
            // Running the action directly lets the flow continue even though no ad appeared.
            dismissAction.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The ad has been consumed by showing, so its reference is released.
        host.admobInterstitial1 = null;
    }
}
