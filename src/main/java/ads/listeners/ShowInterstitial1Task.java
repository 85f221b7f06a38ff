package ads.listeners;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Shows interstitial1, sets the showing flags and attaches {@link Interstitial1TaskCallback}.
 */
public class ShowInterstitial1Task implements Callable {

    public final AdActivity host;
    public final Activity activity;
    public final Callable callable;

    public ShowInterstitial1Task(AdActivity host, Activity activity, Callable callable) {
        this.host = host;
        this.activity = activity;
        this.callable = callable;
    }

    @Override
    public Object call() {
        // Precondition: admobInterstitial1 is non-null, because call() dereferences it without a
        // check.
        host.admobInterstitial1.show(activity);
        // Interstitial1TaskCallback clears both flags again when the ad is dismissed.
        AdState.isAdShowing = true;
        AdState.isFullScreenAdShowing = true;
        host.admobInterstitial1.setFullScreenContentCallback(new Interstitial1TaskCallback(this));
        return null;
    }
}
