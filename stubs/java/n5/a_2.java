// Stand-in for an obfuscated GMS Tasks continuation that app/input/TaskDispatcher implements (no library serves it).
package n5;

public interface a_2<R, C> {
    C g(i_2<R> task);
}
