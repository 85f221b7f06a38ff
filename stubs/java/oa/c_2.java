// Stand-in for an obfuscated Kotlin int range (step 1) used by app/text (no library serves it).
package oa;

public class c_2 extends a_2 {
    /** The range from start to endInclusive; the callers read only its last element and step. */
    public c_2(int start, int endInclusive) {
        super(endInclusive, 1);
    }
}
