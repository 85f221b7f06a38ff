// Stand-in for the Audience Network SDK (com.facebook.ads): an empty placement id fails, any other id loads; callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {

    public String placementId;
    public AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        LoadAdConfig.deliver(this, placementId, config.listener, () -> { });
    }
}
