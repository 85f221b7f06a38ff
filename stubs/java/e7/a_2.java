// Stand-in for an obfuscated Crashlytics native component type used by app/input/TaskDispatcher (no library serves it).
package e7;

public interface a_2 {}
