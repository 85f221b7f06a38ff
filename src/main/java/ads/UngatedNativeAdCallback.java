/*
 * Handles a loaded AdMob native ad for the exit dialog by making the container and the template
 * visible and giving the ad to the template. It has no failure handling of its own.
 */
package ads;

import android.app.Dialog;
import android.view.View;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

import ads.listeners.AdActivity;

/**
 * AdMob native listener for the exit dialog: shows the container and puts the ad into the
 * dialog's {@code my_template}.
 */
public class UngatedNativeAdCallback implements NativeAd.OnNativeAdLoadedListener {

    public final AdActivity host;
    public final View adContainer;
    public final Dialog dialog;

    public UngatedNativeAdCallback(AdActivity host, View adContainer, Dialog dialog) {
        this.host = host;
        this.adContainer = adContainer;
        this.dialog = dialog;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        adContainer.setVisibility(View.VISIBLE);
        // The view is found through the dialog rather than the activity, so the dialog's content
        // must already include my_template when the ad arrives.
        TemplateView nativeTemplateView = dialog.findViewById(R.id.my_template);
        nativeTemplateView.setVisibility(View.VISIBLE);
        nativeTemplateView.setNativeAd(nativeAd);
    }
}
