// Stand-in for an obfuscated Firebase provider interface used by app/async and app/input (no library serves it).
package p8;

public interface b_2<T> {
    T get();
}
