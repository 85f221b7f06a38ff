/*
 * Runs the base application setup, then sets two OneSignal fields and initializes OneSignal with
 * this context and an app id.
 */
package com.vallavo.lightroom;

import com.onesignal.OneSignal;

public class MyApplication extends base.BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Push notification setup
        OneSignal.g = 7;
        OneSignal.f_4 = 1;
        OneSignal.B(this);
        OneSignal.S("YOUR_ONESIGNAL_APP_ID");
    }
}
