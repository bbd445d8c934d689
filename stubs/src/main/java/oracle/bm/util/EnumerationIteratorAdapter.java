// Stand-in for the IDE's oracle.bm.util.EnumerationIteratorAdapter, written from what the plug-in calls.
package oracle.bm.util;

import java.util.Enumeration;
import java.util.Iterator;

public class EnumerationIteratorAdapter<E> implements Enumeration<E> {
    private final Iterator<? extends E> iterator;

    public EnumerationIteratorAdapter(Iterator<? extends E> iterator) {
        this.iterator = iterator;
    }

    public boolean hasMoreElements() {
        return iterator.hasNext();
    }

    public E nextElement() {
        return iterator.next();
    }
}
