// Stand-in for an obfuscated messaging type passed to app/input/TaskDispatcher (no library serves it).
package v8;

public interface r_2 {}
