// Stand-in for an obfuscated Firebase token listener used by app/async (no library serves it).
package v7;

import java.util.concurrent.ScheduledExecutorService;

public class c_2 implements j0_2.a_2 {
    public ScheduledExecutorService a;
    public t7.c_2.a_2 b;

    /** Hands the token, or null, to the listener on this executor. */
    public void a(String token) {
        a.execute(new a1.b_2(b, token));
    }
}
