// Stand-in for an obfuscated Kotlin array helper used by app/text (no library serves it).
package da;

public final class a_2 {

    /** Returns the array's only char. */
    public static char b(char[] chars) {
        if (chars.length != 1) {
            throw new IllegalArgumentException("Expected one char, found " + chars.length);
        }
        return chars[0];
    }
}
