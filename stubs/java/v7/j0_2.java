// Stand-in for an obfuscated Firebase token-provider interface that app/async implements (no library serves it).
package v7;

import java.util.concurrent.ExecutorService;

public interface j0_2 {
    void a(boolean forceRefresh, a_2 listener);

    void b(ExecutorService executor, b_2 listener);

    interface a_2 {}

    interface b_2 {}
}
