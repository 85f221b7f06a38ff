// Stand-in for an obfuscated Kotlin strings facade class that app/text/TextStringsKt extends (no library serves it).
package ra;

public class c_2 {}
