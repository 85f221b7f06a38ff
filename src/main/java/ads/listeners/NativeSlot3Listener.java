/*
 * Puts a loaded Facebook native ad into the host's third native layout slot. It reveals the
 * container only when the tracked ad itself reports a load, and hides the container when an error
 * arrives.
 */
package ads.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.freepresets.lrpresetsforphotos.R;

/**
 * Facebook native ad listener: when the tracked ad loads, shows the container and
 * populates the ad into {@code _lay_native3}; on error, hides the container.
 */
public class NativeSlot3Listener implements NativeAdListener {

    public final AdActivity host;
    public final View view;
    public final NativeAd nativeAd;

    public NativeSlot3Listener(AdActivity host, View view, NativeAd nativeAd) {
        this.host = host;
        this.view = view;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A reference comparison lets only the ad this listener was built for through, and any
        // other ad's load is ignored.
        if (nativeAd != ad) {
            return;
        }
        // Showing the container first means the populated ad appears as soon as it is filled.
        view.setVisibility(View.VISIBLE);
        // The layout is fetched from the host when the ad arrives.
        RelativeLayout nativeAdLayout = host.findViewById(R.id._lay_native3);
        AdActivity.populateNativeAd(host, nativeAd, nativeAdLayout);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Any error hides the slot, whichever ad reported it.
        view.setVisibility(View.GONE);
    }

    /**
     * The remaining events are required by the interface but change nothing here.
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
