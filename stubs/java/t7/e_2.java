// Stand-in for an obfuscated Firebase analytics type used by app/async (no library serves it).
package t7;

public interface e_2 {}
