// Stand-in for an obfuscated datatransport context type used by app/input/TaskDispatcher (no library serves it).
package p3;

public interface r_2 {}
