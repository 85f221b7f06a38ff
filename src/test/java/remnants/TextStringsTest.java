package remnants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.text.TextStringsKt;

/** Issue 14: the caller's fallback of substringAfterLast, and indexOfChar on a sequence that is not a String. */
public class TextStringsTest {

    @Test
    public void substringAfterLastKeepsTheCallersFallbackAndIndexOfCharReadsAnySequence() {
        assertEquals("none", TextStringsKt.substringAfterLast("abc", '/', "none", 0));
        assertEquals("c", TextStringsKt.substringAfterLast("a/b/c", '/', "none", 0));
        assertEquals(2, TextStringsKt.indexOfChar(new StringBuilder("ab/c"), '/', 0, false, 0));
        assertEquals(-1, TextStringsKt.indexOfChar(new StringBuilder("abc"), 'B', 0, false, 0));
    }
}
