// Stand-in for an obfuscated datatransport type that app/input/TaskDispatcher calls (no library serves it).
package x3;

public interface c_2 {
    Object c();
}
