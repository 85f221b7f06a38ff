// Stand-in for an obfuscated Firebase token result used by app/async (no library serves it).
package y6;

public interface a_2 {
    String a();
}
