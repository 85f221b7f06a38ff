// Stand-in for an obfuscated messaging wake-lock helper called by app/input/TaskDispatcher (no library serves it).
package v8;

import android.content.Intent;

public final class k0_2 {

    /** Ends the work started for the intent; no caller here holds a wake lock for it, so none is released. */
    public static void b(Intent intent) {}
}
