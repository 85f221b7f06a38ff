// Stand-in for an obfuscated Crashlytics type passed to app/input/TaskDispatcher (no library serves it).
package h7;

public interface h0_2 {}
