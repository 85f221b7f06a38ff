// Stand-in for an obfuscated Kotlin sequence wrapper used by util/sequences/SequenceFactory (no library serves it).
package util.sequences;

import java.util.Iterator;

public final class a_2<T> implements b_2<T> {
    private final b_2<T> sequence;

    public a_2(b_2<T> sequence) {
        this.sequence = sequence;
    }

    /** Hands on the wrapped sequence's iterator. */
    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
