// Stand-in for an obfuscated Crashlytics holder that app/input/TaskDispatcher fills (no library serves it).
package e7;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
