// Stand-in for an obfuscated encoder type used by app/input/TaskDispatcher (no library serves it).
package i8;

public interface a_2 {}
