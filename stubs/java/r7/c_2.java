// Stand-in for an obfuscated Firebase holder that app/input/TaskDispatcher fills (no library serves it).
package r7;

import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public final AtomicReference<z6.a_2> b = new AtomicReference<>();
}
