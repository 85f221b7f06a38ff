// Stand-in for an obfuscated Kotlin sequence interface used by util/sequences (no library serves it).
package util.sequences;

import java.util.Iterator;

public interface b_2<T> {
    Iterator<T> iterator();
}
