// Stand-in for an obfuscated Kotlin runtime exception type that app/text/TextException extends (no library serves it).
package app.resources;

public class l_2 extends RuntimeException {}
