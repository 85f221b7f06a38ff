// Stand-in for an obfuscated datatransport work scheduler read by app/input/TaskDispatcher (no library serves it).
package w3;

public class j_2 {
    public a_2 i;

    public interface a_2 {
        void z();
    }
}
