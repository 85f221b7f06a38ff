package ads.listeners;

import android.view.View;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

/**
 * AdMob native load listener for a slot inside parentView: on failure, hides parentView's
 * {@code my_template} and falls back to the FB form that the template type picks, populated into
 * parentView; on load, shows the container.
 */
public class UngatedParentNativeFailListener extends AdListener {

    public final AdActivity host;
    public final View parentView;
    public final View nativeViewContainer;

    public UngatedParentNativeFailListener(AdActivity host, View parentView, View nativeViewContainer) {
        this.host = host;
        this.parentView = parentView;
        this.nativeViewContainer = nativeViewContainer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        TemplateView nativeTemplateView = parentView.findViewById(R.id.my_template);
        nativeTemplateView.setVisibility(View.GONE);
        if (nativeTemplateView.getTemplateTypeName().equals("small_template")) {
            host.loadFbNativeBannerRotationInto(nativeViewContainer, parentView);
        } else {
            host.loadFbNativeRotationInto(nativeViewContainer, parentView);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        nativeViewContainer.setVisibility(View.VISIBLE);
    }
}
