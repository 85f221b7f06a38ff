// Stand-in for an obfuscated Kotlin runtime null-check helper used by app/text and util/sequences (no library serves it).
package x4;

public final class xd {

    /** Throws when a parameter that must not be null is null. */
    public static void f(Object value, String parameterName) {
        if (value == null) {
            throw new NullPointerException("Parameter " + parameterName + " must not be null");
        }
    }

    /** Throws when an expression that must not be null gave null. */
    public static void e(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
