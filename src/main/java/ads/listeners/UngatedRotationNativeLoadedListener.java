/*
 * Fills the activity's template with a loaded AdMob native ad, searching the host's whole layout
 * rather than a given parent.
 */
package ads.listeners;

import android.view.View;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

/**
 * AdMob native listener: shows the container and puts the ad into the activity's
 * {@code my_template}.
 */
public class UngatedRotationNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdActivity host;
    public final View nativeViewContainer;

    public UngatedRotationNativeLoadedListener(AdActivity host, View nativeViewContainer) {
        this.host = host;
        this.nativeViewContainer = nativeViewContainer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        nativeViewContainer.setVisibility(View.VISIBLE);
        // The activity-level search returns the first my_template in the layout; any later ones
        // are not reached.
        TemplateView nativeTemplateView = host.findViewById(R.id.my_template);
        // Undoes the GONE set on load failure before binding the ad.
        nativeTemplateView.setVisibility(View.VISIBLE);
        nativeTemplateView.setNativeAd(nativeAd);
    }
}
