// Stand-in for an obfuscated content-commit listener type that app/input/TaskDispatcher implements (no library serves it).
package app.input;

public interface e_2 {}
