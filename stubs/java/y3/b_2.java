// Stand-in for an obfuscated datatransport type whose nested critical-section interface app/input/TaskDispatcher implements (no library serves it).
package y3;

public class b_2 {
    public interface a_2<T> {
        T a();
    }
}
