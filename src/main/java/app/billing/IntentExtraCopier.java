/*
 * Copies one string extra from the splash activity's launching intent into another intent, under a
 * possibly different key.
 */
package app.billing;

import android.content.Intent;

import com.vallavo.lightroom.activity.SplashActivity;

public final class IntentExtraCopier {

    public static void copyExtra(SplashActivity activity, String sourceKey,
                                 Intent targetIntent, String targetKey) {
        // A missing source key yields null, and targetKey is still written with that null value.
        String value = activity.getIntent().getStringExtra(sourceKey);
        targetIntent.putExtra(targetKey, value);
    }
}
