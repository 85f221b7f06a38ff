package ads.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial1 callback for {@link UngatedShowInterstitial1Task}: on dismiss, clears the showing
 * flags, reloads interstitial1 and runs the task's callable; on show failure, falls back
 * to {@code showFbInterstitial1OrRun}.
 */
public class UngatedInterstitial1TaskCallback extends FullScreenContentCallback {

    public final UngatedShowInterstitial1Task showTask;

    public UngatedInterstitial1TaskCallback(UngatedShowInterstitial1Task showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // These flags are set by UngatedShowInterstitial1Task; clearing them marks the full-screen ad
        // as closed.
        AdState.isAdShowing = false;
        AdState.isFullScreenAdShowing = false;
        showTask.host.loadAdmobInterstitial1();
        try {
            // Exceptions from the task's callable are printed and swallowed after the reload has
            // started.
            showTask.callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failed ad is dropped, and the same callable goes to the Facebook fallback.
        showTask.host.admobInterstitial1 = null;
        showTask.host.showFbInterstitial1OrRun(showTask.callable);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // A shown interstitial cannot be reused, so the reference is released right away.
        showTask.host.admobInterstitial1 = null;
    }
}
