// Stand-in for an obfuscated GMS Tasks completion listener that app/input/TaskDispatcher implements (no library serves it).
package n5;

public interface d_2<R> {
    void e(i_2<R> task);
}
