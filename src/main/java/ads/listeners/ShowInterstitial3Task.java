package ads.listeners;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Shows interstitial3, sets the showing flags and attaches {@link Interstitial3TaskCallback}.
 */
public class ShowInterstitial3Task implements Callable {

    public final AdActivity host;
    public final Activity activity;
    public final Callable callable;

    public ShowInterstitial3Task(AdActivity host, Activity activity, Callable callable) {
        this.host = host;
        this.activity = activity;
        this.callable = callable;
    }

    @Override
    public Object call() {
        // Precondition: admobInterstitial3 is non-null, because call() dereferences it without a
        // check.
        host.admobInterstitial3.show(activity);
        // Interstitial3TaskCallback clears both flags again when the ad is dismissed.
        AdState.isAdShowing = true;
        AdState.isFullScreenAdShowing = true;
        host.admobInterstitial3.setFullScreenContentCallback(new Interstitial3TaskCallback(this));
        return null;
    }
}
