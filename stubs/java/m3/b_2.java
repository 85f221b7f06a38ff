// Stand-in for an obfuscated datatransport encoding type read by app/input/TaskDispatcher (no library serves it).
package m3;

public interface b_2 {}
