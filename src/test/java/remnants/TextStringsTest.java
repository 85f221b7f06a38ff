package remnants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.async.TaskCallback;
import app.text.TextStringsKt;

/**
 * Issue 14: the caller's fallback of substringAfterLast, and indexOfChar on a sequence that is not a String.
 * Issue 19 (3): a token fetched through the alternate provider reaches the listener.
 */
public class TextStringsTest {

    @Test
    public void substringAfterLastKeepsTheCallersFallbackAndIndexOfCharReadsAnySequence() {
        assertEquals("none", TextStringsKt.substringAfterLast("abc", '/', "none", 0));
        assertEquals("c", TextStringsKt.substringAfterLast("a/b/c", '/', "none", 0));
        assertEquals(2, TextStringsKt.indexOfChar(new StringBuilder("ab/c"), '/', 0, false, 0));
        assertEquals(-1, TextStringsKt.indexOfChar(new StringBuilder("abc"), 'B', 0, false, 0));
    }

    @Test
    public void alternateTokenSuccessHandsTheTokenOn() {
        String[] handed = {"none"};
        new TaskCallback(new v7.c_2() {
            @Override
            public void a(String token) {
                handed[0] = token;
            }
        }, 2).onSuccess((a7.a_2) () -> "token-2");
        assertEquals("token-2", handed[0]);
    }
}
