// Stand-in for an obfuscated Kotlin int progression used by app/text (no library serves it).
package oa;

public class a_2 {
    /** The last element. */
    public final int u;
    /** The step between elements. */
    public final int v;

    public a_2(int last, int step) {
        this.u = last;
        this.v = step;
    }
}
