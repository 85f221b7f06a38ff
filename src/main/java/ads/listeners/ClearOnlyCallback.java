package ads.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.Callable;

/**
 * App-open ad callback: clears the static app-open ad slot once shown or on show
 * failure, and runs {@link #dismissAction} on dismiss or show failure.
 */
public class ClearOnlyCallback extends FullScreenContentCallback {

    public final Callable dismissAction;

    public ClearOnlyCallback(AdActivity host, Callable dismissAction) {
        this.dismissAction = dismissAction;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The static slot is cleared only in the shown and failed paths; dismiss just runs the
        // action.
        try {
            dismissAction.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The slot is cleared so the failed ad is not offered again, and the action still runs so
        // the flow continues.
        AdActivity.appOpenAd = null;
        try {
            dismissAction.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // appOpenAd is static, so this clears the slot for every holder, not just this callback.
        AdActivity.appOpenAd = null;
    }
}
