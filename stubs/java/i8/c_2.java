// Stand-in for an obfuscated encoding failure caught by app/input/TaskDispatcher (no library serves it).
package i8;

public class c_2 extends RuntimeException {}
