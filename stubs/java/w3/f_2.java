// Stand-in for an obfuscated Firebase ready handler used by app/async/AltTaskTokenProvider (no library serves it).
package w3;

import java.util.concurrent.ExecutorService;

import v7.j0_2;

public final class f_2 implements p8.a_2.a_3 {
    public final ExecutorService executor;
    public final j0_2.b_2 listener;

    public f_2(ExecutorService executor, j0_2.b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** b7.a_2 has no way to attach a listener that any caller here uses, so none is attached. */
    @Override
    public void b(p8.b_2 provider) {}
}
