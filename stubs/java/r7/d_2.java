// Stand-in for an obfuscated Firebase holder that app/input/TaskDispatcher fills (no library serves it).
package r7;

import java.util.concurrent.atomic.AtomicReference;

public class d_2 {
    public final AtomicReference<b7.a_2> b = new AtomicReference<>();
}
