// Stand-in for an obfuscated Crashlytics report read by app/input/TaskDispatcher (no library serves it).
package h7;

import java.io.File;

public interface y_2 {
    File b();

    String c();
}
