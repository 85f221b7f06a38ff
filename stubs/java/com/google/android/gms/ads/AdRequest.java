// Stand-in for the AdMob SDK (Google Mobile Ads): an empty ad unit id fails, any other id loads; callbacks are posted to the main looper.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
