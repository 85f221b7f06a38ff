// Stand-in for an obfuscated messaging type whose nested callback app/input/TaskDispatcher calls (no library serves it).
package v8;

public class m0_2 {
    public interface a_2 {
        void b();
    }
}
