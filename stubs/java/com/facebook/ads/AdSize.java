// Stand-in for the Audience Network SDK (com.facebook.ads): an empty placement id fails, any other id loads; callbacks are posted to the main looper.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
