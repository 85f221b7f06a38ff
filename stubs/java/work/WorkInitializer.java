// Stand-in for an obfuscated datatransport work initializer used by transport/TransportImpl (no library serves it).
package work;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WorkInitializer {
    /** Runs the startup work off the caller's thread. */
    public final Executor executor = Executors.newSingleThreadExecutor();
}
