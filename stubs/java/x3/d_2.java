// Stand-in for an obfuscated datatransport type that app/input/TaskDispatcher calls (no library serves it).
package x3;

public interface d_2 {
    Object g();
}
