package ads;

import android.app.Dialog;
import android.view.View;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

import ads.listeners.AdActivity;

/**
 * AdMob native load listener for the exit dialog: on failure, hides the dialog's
 * {@code my_template} and falls back to the FB form that the template type picks; on load, shows
 * the container.
 */
public class UngatedAdLoadListener extends AdListener {

    public final AdActivity host;
    public final Dialog dialog;
    public final View adContainer;

    public UngatedAdLoadListener(AdActivity host, Dialog dialog, View adContainer) {
        this.host = host;
        this.dialog = dialog;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        TemplateView nativeTemplateView = dialog.findViewById(R.id.my_template);
        nativeTemplateView.setVisibility(View.GONE);
        if (nativeTemplateView.getTemplateTypeName().equals("small_template")) {
            host.loadFbNativeBannerInDialog(dialog, adContainer);
        } else {
            host.loadFbNativeInDialog(dialog, adContainer);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adContainer.setVisibility(View.VISIBLE);
    }
}
