// Stand-in for an obfuscated request body type used by app/input/TaskDispatcher (no library serves it).
package o3;

public interface o_2 {}
