// Stand-in for Guava's RegularImmutableList (as shaded into ML Kit): the first size elements of an array.
package app.codec;

import java.util.Arrays;
import java.util.Iterator;

public final class ImmutableArray extends ImmutableCollection {
    public static final ImmutableArray EMPTY = new ImmutableArray(new Object[0], 0);

    private final Object[] elements;
    private final int size;

    public ImmutableArray(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public Iterator<Object> iterator() { return Arrays.asList(elements).subList(0, size).iterator(); }

    @Override
    public int size() { return size; }
}
