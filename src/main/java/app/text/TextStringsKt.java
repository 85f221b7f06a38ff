/*
 * Two string helpers that take default-argument masks. substringAfterLast returns the text after
 * the last occurrence of a character, and indexOfChar finds the first index of a character from a
 * start position. Both rely on getLastIndex, which is the length minus one.
 */
package app.text;

import app.resources.j_2;

import java.util.NoSuchElementException;

import x4.xd;

public class TextStringsKt extends ra.c_2 {

    /**
     * An empty sequence gives -1, so neither search below can match anything in it.
     */
    public static final int getLastIndex(CharSequence sequence) {
        xd.f(sequence, "<this>");
        return sequence.length() - 1;
    }

    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue, int mask) {
        // Bit 2 of the default-argument mask selects the receiver as fallback; otherwise the caller's stays
        if ((mask & 2) != 0) {
            missingDelimiterValue = text;
        }
        xd.f(text, "<this>");
        xd.f(missingDelimiterValue, "missingDelimiterValue");
        // The search runs backwards from the last index to find the final delimiter. For "a/b/c"
        // and '/' the index is 3 and the result is "c"; "a/" gives an empty string; text without
        // '/' returns the fallback.
        int index = text.lastIndexOf(delimiter, getLastIndex(text));
        if (index == -1) {
            return missingDelimiterValue;
        }
        String substring = text.substring(index + 1, text.length());
        xd.e(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }

    public static int indexOfChar(CharSequence sequence, char c, int startIndex, boolean ignoreCase, int mask) {
        int current;
        // Bits of the default-argument mask reset startIndex and ignoreCase to their defaults
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        if (!ignoreCase && sequence instanceof String) {
            // The case-sensitive fast path serves a String; other sequences take the character loop.
            return ((String) sequence).indexOf(c, startIndex);
        }
        char[] chars = {c};
        if (ignoreCase || !(sequence instanceof String)) {
            // A negative start is clamped to 0 only on the character loop path.
            if (startIndex < 0) {
                startIndex = 0;
            }
            // current walks from startIndex toward last by step. The next position is worked out
            // before the character is tested, so the last position is tested once and then the
            // loop ends.
            oa.a_2 indices = new oa.c_2(startIndex, getLastIndex(sequence));
            int last = indices.u;
            int step = indices.v;
            // If the start already lies past last in the step's direction, the loop never runs and
            // the result is -1. For example, a three-character sequence with a positive step and
            // startIndex 5 returns -1 at once.
            boolean hasNext = step > 0 ? startIndex <= last : startIndex >= last;
            if (!hasNext) {
                current = last;
            } else {
                current = startIndex;
            }
            while (hasNext) {
                if (current != last) {
                    startIndex = step + current;
                } else if (!hasNext) {
                    throw new NoSuchElementException();
                } else {
                    hasNext = false;
                    startIndex = current;
                }
                char charAt = sequence.charAt(current);
                int charIndex = 0;
                boolean matched = false;
                while (true) {
                    if (charIndex >= 1) {
                        break;
                    } else if (j_2.b(chars[charIndex], charAt, ignoreCase)) {
                        matched = true;
                        break;
                    } else {
                        charIndex++;
                    }
                }
                if (matched) {
                    return current;
                }
                current = startIndex;
            }
            return -1;
        }
        return ((String) sequence).indexOf(da.a_2.b(chars), startIndex);
    }
}
