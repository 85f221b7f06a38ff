/*
 * Copies every element of the sequence, in iteration order, into a new ArrayList and returns what
 * k_2.d gives back for that list.
 */
package util.sequences;

import app.resources.k_2;
import util.sequences.b_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Returns a [List] containing all elements.
 */
public final class SequenceExtensionsKt extends SequenceFactory {
    public static final <T> List<T> toList(b_2<? extends T> sequence) {
        ArrayList<T> list = new ArrayList<>();
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext();) {
            T element = iterator.next();
            list.add(element);
        }
        return k_2.d(list);
    }
}
