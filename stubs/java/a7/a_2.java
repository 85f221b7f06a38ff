// Stand-in for an obfuscated Firebase token result type used by app/async (no library serves it).
package a7;

public interface a_2 {
    String a();
}
