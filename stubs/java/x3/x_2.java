// Stand-in for an obfuscated datatransport type passed to app/input/TaskDispatcher (no library serves it).
package x3;

public interface x_2 {}
