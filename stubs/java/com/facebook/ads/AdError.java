// Stand-in for the Audience Network SDK (com.facebook.ads): an empty placement id fails, any other id loads; callbacks are posted to the main looper.
package com.facebook.ads;

public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
