/*
 * Listens for a Facebook native banner load and fills the third native layout slot of the host
 * with it. The container view is made visible only when the exact banner this listener tracks
 * arrives, and it is hidden on any error.
 */
package ads.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.freepresets.lrpresetsforphotos.R;

/**
 * Facebook native banner ad listener: when the tracked ad loads, shows the container and
 * populates the ad into {@code _lay_native3}; on error, hides the container.
 */
public class NativeBannerSlot3Listener implements NativeAdListener {

    public final AdActivity host;
    public final View view;
    public final NativeBannerAd bannerAd;

    public NativeBannerSlot3Listener(AdActivity host, View view, NativeBannerAd bannerAd) {
        this.host = host;
        this.view = view;
        this.bannerAd = bannerAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any other ad, and does nothing at all if no banner was supplied.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }
        // The container is shown before the layout is filled, so the populated views become
        // visible together.
        view.setVisibility(View.VISIBLE);
        // The target layout is looked up in the host's view hierarchy at load time, not when the
        // listener is created.
        RelativeLayout nativeAdLayout = host.findViewById(R.id._lay_native3);
        AdActivity.populateNativeBannerAd(host, bannerAd, nativeAdLayout);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // No identity check is made here, so an error reported for any ad hides the container.
        view.setVisibility(View.GONE);
    }

    /**
     * Clicks, impressions and media downloads need no handling for this slot.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
