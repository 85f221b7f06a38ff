// Stand-in for the AdMob SDK (Google Mobile Ads): an empty ad unit id fails, any other id loads; callbacks are posted to the main looper.
package com.google.android.gms.ads;

public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
