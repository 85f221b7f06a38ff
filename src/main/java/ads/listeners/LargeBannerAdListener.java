package ads.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob banner listener: on load failure, destroys the banner and falls back to
 * {@code loadFbBanner90}; on load, shows the container and notifies the host.
 */
public class LargeBannerAdListener extends AdListener {

    public final AdActivity host;
    public final AdView adView;
    public final View view;

    public LargeBannerAdListener(AdActivity host, AdView adView, View view) {
        this.host = host;
        this.adView = adView;
        this.view = view;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The failed AdMob view is destroyed before the Facebook 90 banner is loaded into the same
        // container.
        adView.destroy();
        host.loadFbBanner90(view);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The container becomes visible only after a successful load.
        view.setVisibility(View.VISIBLE);
        // The rotation advances only on success; a failed load goes to the 90 fallback instead.
        host.advanceBannerRotation();
    }
}
