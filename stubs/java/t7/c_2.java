// Stand-in for an obfuscated Firebase type whose nested listener app/async names (no library serves it).
package t7;

public class c_2 {
    public interface a_2 {}
}
