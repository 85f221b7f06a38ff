// Stand-in for an obfuscated datatransport logger used by app/input/TaskDispatcher (no library serves it).
package u3;

import android.util.Log;

public final class a_2 {

    public static void a(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void e(String tag, String format, Object arg) {
        Log.i(tag, String.format(format, arg));
    }
}
