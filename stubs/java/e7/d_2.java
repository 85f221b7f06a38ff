// Stand-in for an obfuscated Crashlytics logger used by app/input/TaskDispatcher (no library serves it).
package e7;

import android.util.Log;

public final class d_2 {
    public static final d_2 a = new d_2();

    public void b(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void e(String message) {
        Log.e("FirebaseCrashlytics", message);
    }
}
