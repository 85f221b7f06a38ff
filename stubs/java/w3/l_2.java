// Stand-in for an obfuscated datatransport scheduler setup read by app/input/TaskDispatcher (no library serves it).
package w3;

public class l_2 {
    /** Lists the contexts. */
    public a_2 b;
    /** Schedules a context. */
    public b_2 c;

    public interface a_2 {
        Iterable<p3.r_2> w();
    }

    public interface b_2 {
        void b(p3.r_2 context, int attempt);
    }
}
