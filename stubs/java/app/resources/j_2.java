// Stand-in for an obfuscated Kotlin char helper used by app/text (no library serves it).
package app.resources;

public final class j_2 {

    /** Whether the two chars are equal, ignoring case when asked to. */
    public static boolean b(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond
                || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }
}
