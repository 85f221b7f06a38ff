// Stand-in for an obfuscated response type read by app/input/TaskDispatcher (no library serves it).
package o3;

public class m_2 extends s_2 {
    /** The wait before the next request, in milliseconds. */
    public long a;
}
