/*
 * Wraps an iterator as a b_2 whose iterator() returns that same iterator object on every call,
 * then wraps the result in a_2 unless it already is one. Because the iterator is shared, elements
 * already consumed are not seen again by a later walk.
 */
package util.sequences;

import java.util.Iterator;

import app.resources.d_2;
import util.sequences.a_2;
import util.sequences.b_2;
import x4.xd;

/**
 * Creates a sequence that returns all elements from the given [iterator].
 */
public class SequenceFactory extends d_2 {
    public static final <T> b_2<T> asSequence(Iterator<? extends T> iterator) {
        xd.f(iterator, "<this>");
        b_2<T> sequence = new b_2<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        };
        xd.f(sequence, "<this>");
        return !(sequence instanceof a_2) ? new a_2<>(sequence) : sequence;
    }
}
