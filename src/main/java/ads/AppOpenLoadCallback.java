package ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.concurrent.Callable;

import ads.listeners.AdActivity;
import ads.listeners.ClearOnlyCallback;

/**
 * Shows the app-open ad as soon as it loads and runs the action after it; a failed load falls
 * back to {@code showFbInterstitial1WhenLoaded}, which runs the action in every case.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdActivity host;
    public final Callable action;
    public final Activity activity;

    public AppOpenLoadCallback(AdActivity host, Callable action, Activity activity) {
        this.host = host;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        appOpenAd.show(activity);
        appOpenAd.setFullScreenContentCallback(new ClearOnlyCallback(host, action));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        host.showFbInterstitial1WhenLoaded(action);
    }
}
