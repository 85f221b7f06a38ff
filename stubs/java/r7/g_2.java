// Stand-in for an obfuscated Firebase type passed to app/async/AppBackgroundListener (no library serves it).
package r7;

public interface g_2 {}
