package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ads.listeners.AdActivity;

/**
 * Empty completion listener for MobileAds.initialize; ad loads do not wait for it.
 */
public class AdsInitListener implements OnInitializationCompleteListener {

    public AdsInitListener(AdActivity host) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
