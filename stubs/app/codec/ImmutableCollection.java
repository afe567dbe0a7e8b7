// Stand-in for Guava's ImmutableCollection (as shaded into ML Kit).
package app.codec;

import java.util.AbstractCollection;

public abstract class ImmutableCollection extends AbstractCollection<Object> implements ArrayCopyable {
    public static final TypeRef<Object> TYPE = new TypeRef<>();

    @Override
    public int copyIntoArray(Object[] destination, int offset) {
        for (Object each : this) destination[offset++] = each;
        return offset;
    }
}
