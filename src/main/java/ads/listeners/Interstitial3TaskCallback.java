package ads.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial3 callback for {@link ShowInterstitial3Task}: on dismiss, clears the showing
 * flags, reloads interstitial3 and runs the task's callable; on show failure, falls back
 * to {@code showFbInterstitial3OrRun}.
 */
public class Interstitial3TaskCallback extends FullScreenContentCallback {

    public final ShowInterstitial3Task showTask;

    public Interstitial3TaskCallback(ShowInterstitial3Task showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // These flags are set by ShowInterstitial3Task; clearing them marks the full-screen ad as
        // closed.
        AdState.isAdShowing = false;
        AdState.isFullScreenAdShowing = false;
        showTask.host.loadAdmobInterstitial3();
        try {
            // Exceptions from the task's callable are printed and swallowed after interstitial3
            // starts reloading.
            showTask.callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        showTask.host.admobInterstitial3 = null;
        // The same callable goes to the third Facebook interstitial, so the pending action is
        // still handed on.
        showTask.host.showFbInterstitial3OrRun(showTask.callable);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // A shown interstitial3 cannot be reused, so its reference is released at once.
        showTask.host.admobInterstitial3 = null;
    }
}
