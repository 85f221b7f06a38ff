// Stand-in for Google Play Billing's log helper (the billing stand-in answers unpaid).
package logging;

import android.os.Bundle;
import android.util.Log;

public final class Logger {
    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static int getResponseCode(Bundle bundle, String tag) {
        return bundle.getInt("RESPONSE_CODE");
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }
}
