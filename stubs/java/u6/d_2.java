// Stand-in for an obfuscated Firebase type whose nested background listener app/async implements (no library serves it).
package u6;

public class d_2 {
    public interface b_2 {
        void a(boolean inBackground);
    }
}
