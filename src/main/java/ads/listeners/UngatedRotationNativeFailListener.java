package ads.listeners;

import android.view.View;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

/**
 * AdMob native load listener: on failure, hides the activity's {@code my_template} and falls back
 * to the FB native form that the template type picks, for the current slot; on load, shows the
 * container.
 */
public class UngatedRotationNativeFailListener extends AdListener {

    public final AdActivity host;
    public final View nativeViewContainer;

    public UngatedRotationNativeFailListener(AdActivity host, View nativeViewContainer) {
        this.host = host;
        this.nativeViewContainer = nativeViewContainer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        TemplateView nativeTemplateView = host.findViewById(R.id.my_template);
        nativeTemplateView.setVisibility(View.GONE);
        if (nativeTemplateView.getTemplateTypeName().equals("small_template")) {
            host.loadFbNativeBannerRotation(nativeViewContainer);
        } else {
            host.loadFbNativeRotation(nativeViewContainer);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        nativeViewContainer.setVisibility(View.VISIBLE);
    }
}
