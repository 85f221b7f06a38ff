// Stand-in for an obfuscated Firebase deferred-provider interface used by app/async and app/input (no library serves it).
package p8;

public interface a_2<T> {

    /** Told when the deferred value becomes available. */
    interface a_3<T> {
        void b(b_2<T> provider);
    }
}
