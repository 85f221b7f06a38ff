// Stand-in for an obfuscated Firebase deferred provider used by app/async (no library serves it).
package c7;

import java.util.ArrayList;
import java.util.List;

import p8.a_2;

public class u_2<T> implements a_2<T> {
    private final List<a_2.a_3<T>> waiting = new ArrayList<>();

    /** The handler waits for the value; no caller here supplies one, so it keeps waiting. */
    public void a(a_2.a_3<T> handler) {
        waiting.add(handler);
    }
}
