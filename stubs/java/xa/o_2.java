// Stand-in for an obfuscated type whose nested interface app/input/TaskDispatcher implements (no library serves it).
package xa;

public interface o_2 {
    interface b_2 {}
}
