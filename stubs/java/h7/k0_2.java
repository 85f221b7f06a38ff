// Stand-in for an obfuscated Crashlytics executor holder read by app/input/TaskDispatcher (no library serves it).
package h7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class k0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
