// Stand-in for an obfuscated Firebase listener registration used by app/async/ReadyListener (no library serves it).
package w3;

import java.util.concurrent.ExecutorService;

import v7.j0_2;

public final class i_2 {
    public final ExecutorService executor;
    public final j0_2.b_2 listener;

    public i_2(ExecutorService executor, j0_2.b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
