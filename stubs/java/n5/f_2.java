// Stand-in for an obfuscated GMS Tasks success listener used by app/async (no library serves it).
package n5;

public interface f_2<R> {
    void onSuccess(R result);
}
