// Stand-in for a primitives library's list view of a long[] (protobuf-style LongArrayList).
package primitives;

import java.util.AbstractList;

public class LongArrayList extends AbstractList<Long> {
    private final long[] values;

    public LongArrayList(long[] values) {
        this.values = values;
    }

    @Override
    public Long get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
