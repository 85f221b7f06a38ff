// Stand-in for an obfuscated datatransport event store type used by app/input/TaskDispatcher (no library serves it).
package x3;

public class r_2 {
    public static m3.b_2 y;

    public interface b_2<T, U> {
        U apply(T input);
    }

    /** One row's values. */
    public static final class c_2 {
        public final String a;
        public final String b;
        public final Object c;

        public c_2(String a, String b, Object c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
