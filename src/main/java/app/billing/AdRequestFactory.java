/*
 * Builds a plain AdMob AdRequest with nothing customised on it.
 */
package app.billing;

import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
