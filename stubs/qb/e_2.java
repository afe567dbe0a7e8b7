// Stand-in for Firebase's ImmutableSortedSet (obfuscated): a(key) returns a copy with the key added.
package qb;

import java.util.Iterator;
import java.util.TreeSet;

public class e_2<T> implements Iterable<T> {
    /**
     * Elements sort by natural ordering, so they must be Comparable; Firebase's set takes a
     * comparator.
     */
    private final TreeSet<T> set = new TreeSet<>();

    public e_2() {
    }

    /** insert(key) */
    public e_2<T> a(T key) {
        e_2<T> copy = new e_2<>();
        copy.set.addAll(set);
        copy.set.add(key);
        return copy;
    }

    public int size() {
        return set.size();
    }

    @Override
    public Iterator<T> iterator() {
        return new a_2<>(set.iterator());
    }

    /** Its iterator. */
    public static class a_2<T> implements Iterator<T> {
        private final Iterator<T> it;

        a_2(Iterator<T> it) {
            this.it = it;
        }

        @Override
        public boolean hasNext() {
            return it.hasNext();
        }

        @Override
        public T next() {
            return it.next();
        }
    }
}
