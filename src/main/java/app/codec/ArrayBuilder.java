/*
 * Collects non-null elements in a growable array and turns them into an ImmutableCollection. Every
 * write goes through ensureCapacity first. That call grows the array, or copies it once build has
 * marked it shared, so adds made after build leave the array already handed out alone. addAll
 * bulk-copies collections that implement ArrayCopyable and otherwise adds elements one at a time.
 */
package app.codec;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import y1.CollectionBuilder;

public final class ArrayBuilder extends CollectionBuilder {
    /**
     * Backing array, of which only the first size slots hold elements.
     */
    public Object[] elements;
    /**
     * Set by build and cleared whenever ensureCapacity installs a new array.
     */
    public boolean shared;

    public int size;

    public ArrayBuilder() {
        super(1);

        Object[] array = new Object[4];
        this.elements = array;
        this.size = 0;

    }

    private final ArrayBuilder addElement(Object object) {
        // Dereferencing the argument makes a null element fail with NullPointerException before
        // anything is stored.
        object.getClass();
        ensureCapacity(this.size + 1);

        Object[] array = this.elements;
        int i = this.size;
        this.size = i+1;
        array[i] = object;
        return this;
    }

    private final CollectionBuilder addAllElements(Iterable iterable) {
        boolean isCollection = iterable instanceof Collection;
        if(isCollection) {
            int i = this.size;
            int size = ((Collection) iterable).size();

            // Reserves room for the whole collection at once, which also unshares the array before
            // copyIntoArray writes into it.
            ensureCapacity(i + size);

            // Collections that can copy themselves are bulk-copied into the backing array.
            if (iterable instanceof ArrayCopyable) {
                // copyIntoArray returns the new element count, which replaces size.
                this.size = ((ArrayCopyable)iterable).copyIntoArray(this.elements, this.size);
                return this;
            }
        }

        Iterator it = iterable.iterator();
        while(it.hasNext()) {
            addElement(it.next());
        }
        return this;

    }

    public final ArrayBuilder add(Object object) {
        addElement(object);
        return this;
    }

    public final void ensureCapacity(int length) {
        Object[] array = this.elements;
        int k = array.length;
        if (k < length) {
            // Grows to one and a half times the old length plus one, so 4 becomes 7.
            int k2 = (k >> 1) + 1 + k;
            if (k2 < length) {
                // If that is still too small, rounds the request up to a power of two: length 20
                // gives highestOneBit(19) = 16, doubled to 32.
                int highestOneBit = Integer.highestOneBit(length - 1);

                k2 = highestOneBit + highestOneBit;
            }
            // A large length makes the computed size overflow to a negative int, so it is capped
            // at Integer.MAX_VALUE.
            if (k2 < 0) {
                k2 = Integer.MAX_VALUE;
            }
            this.elements = Arrays.copyOf(array, k2);
            this.shared = false;
            return;
        }

        // There is room, but a built collection may hold this array, so it is copied before the
        // caller writes.
        if (this.shared) {
            this.elements = (Object[]) array.clone();
            this.shared = false;
        }
    }

    public final ArrayBuilder addAll(Iterable iterable) {
        addAllElements(iterable);
        return this;
    }

    public final ImmutableCollection build() {
        // The array is passed to the result, so it is marked shared and the next write copies it.
        this.shared = true;
        Object[] array = this.elements;
        int length = this.size;

        TypeRef<Object> typeRef = ImmutableCollection.TYPE;
        return length == 0 ? ImmutableArray.EMPTY : new ImmutableArray(array, length);
    }


}
