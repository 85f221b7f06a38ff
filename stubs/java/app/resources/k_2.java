// Stand-in for an obfuscated Kotlin collections helper used by util/sequences (no library serves it).
package app.resources;

import java.util.List;

public final class k_2 {

    /** Hands on the list that was built. */
    public static <T> List<T> d(List<T> list) {
        return list;
    }
}
