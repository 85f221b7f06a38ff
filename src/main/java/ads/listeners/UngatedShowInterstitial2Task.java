package ads.listeners;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Shows interstitial2, sets the showing flags and attaches {@link UngatedInterstitial2TaskCallback}.
 */
public class UngatedShowInterstitial2Task implements Callable {

    public final AdActivity host;
    public final Activity activity;
    public final Callable callable;

    public UngatedShowInterstitial2Task(AdActivity host, Activity activity, Callable callable) {
        this.host = host;
        this.activity = activity;
        this.callable = callable;
    }

    @Override
    public Object call() {
        // Precondition: admobInterstitial2 is non-null, because call() dereferences it without a
        // check.
        host.admobInterstitial2.show(activity);
        // UngatedInterstitial2TaskCallback clears both flags again when the ad is dismissed.
        AdState.isAdShowing = true;
        AdState.isFullScreenAdShowing = true;
        host.admobInterstitial2.setFullScreenContentCallback(new UngatedInterstitial2TaskCallback(this));
        return null;
    }
}
