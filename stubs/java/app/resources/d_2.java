// Stand-in for an obfuscated Kotlin sequences facade class that util/sequences/SequenceFactory extends (no library serves it).
package app.resources;

public class d_2 {}
