// Stand-in for the AdMob SDK (Google Mobile Ads): an empty ad unit id fails, any other id loads; callbacks are posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
