// Stand-in for an obfuscated GMS Tasks failure listener used by app/async (no library serves it).
package n5;

public interface e_2 {
    void l(Exception exception);
}
