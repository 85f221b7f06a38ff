/*
 * Fills one slot with a loaded AdMob native ad, scoping the template lookup to parentView so that
 * a screen with several slots puts each ad in its own template.
 */
package ads.listeners;

import android.view.View;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

/**
 * AdMob native listener for a slot inside parentView: shows the container and puts the ad into
 * parentView's {@code my_template}.
 */
public class UngatedParentNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdActivity host;
    public final View nativeViewContainer;
    public final View parentView;

    public UngatedParentNativeLoadedListener(AdActivity host, View nativeViewContainer, View parentView) {
        this.host = host;
        this.nativeViewContainer = nativeViewContainer;
        this.parentView = parentView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        nativeViewContainer.setVisibility(View.VISIBLE);
        // parentView must contain my_template; the lookup result is dereferenced without a check.
        TemplateView nativeTemplateView = parentView.findViewById(R.id.my_template);
        // Restores visibility, since the failure listeners set this template to GONE.
        nativeTemplateView.setVisibility(View.VISIBLE);
        nativeTemplateView.setNativeAd(nativeAd);
    }
}
