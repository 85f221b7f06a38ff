// Stand-in for an obfuscated Firebase token source used by app/async and app/input (no library serves it).
package z6;

public interface a_2 {
    n5.i_2<y6.a_2> a(boolean forceRefresh);

    void b(w3.i_2 listener);
}
