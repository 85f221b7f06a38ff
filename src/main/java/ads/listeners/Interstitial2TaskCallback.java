package ads.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial2 callback for {@link ShowInterstitial2Task}: on dismiss, clears the showing
 * flags, reloads interstitial2 and runs the task's callable; on show failure, falls back
 * to {@code showFbInterstitial2OrRun}.
 */
public class Interstitial2TaskCallback extends FullScreenContentCallback {

    public final ShowInterstitial2Task showTask;

    public Interstitial2TaskCallback(ShowInterstitial2Task showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // These flags are set by ShowInterstitial2Task; clearing them marks the full-screen ad as
        // closed.
        AdState.isAdShowing = false;
        AdState.isFullScreenAdShowing = false;
        showTask.host.loadAdmobInterstitial2();
        try {
            // Exceptions from the task's callable are printed and swallowed after interstitial2
            // starts reloading.
            showTask.callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        showTask.host.admobInterstitial2 = null;
        // The same callable goes to the second Facebook interstitial, so the pending action is
        // still handed on.
        showTask.host.showFbInterstitial2OrRun(showTask.callable);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // A shown interstitial2 cannot be reused, so its reference is released at once.
        showTask.host.admobInterstitial2 = null;
    }
}
