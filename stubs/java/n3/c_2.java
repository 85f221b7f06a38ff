// Stand-in for an obfuscated datatransport CCT backend used by app/input/TaskDispatcher (no library serves it).
package n3;

import java.net.URL;

public class c_2 {
    /** Writes the request body. */
    public i8.a_2 a;
    /** The read timeout in milliseconds. */
    public int g;

    /** A request: where it goes, its body and its API key (may be null). */
    public static final class a_2 {
        public URL a;
        public o3.o_2 b;
        public String c;
    }

    /** A response: its status code, the redirect target (or null) and the wait before the next request. */
    public static final class b_2 {
        public final int a;
        public final URL b;
        public final long c;

        public b_2(int status, URL redirect, long nextRequestWaitMillis) {
            this.a = status;
            this.b = redirect;
            this.c = nextRequestWaitMillis;
        }
    }
}
