// Stand-in for an obfuscated Firebase token source used by app/async and app/input (no library serves it).
package b7;

public interface a_2 {
    n5.i_2<a7.a_2> a(boolean forceRefresh);
}
