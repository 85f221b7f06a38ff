// Stand-in for the OneSignal push SDK: keeps the log levels, context and app id that the app sets.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** Logcat log level. */
    public static int g;
    /** Visual (alert) log level. */
    public static int f_4;
    public static Context appContext;
    public static String appId;

    /** Initialises the SDK with the application context. */
    public static void B(Context context) {
        appContext = context;
    }

    /** Sets the OneSignal app id. */
    public static void S(String id) {
        appId = id;
    }
}
