// Stand-in for the item store the copied constraints.TaggedHolder (type 1) reads its list from.
package l0;

import java.util.List;

public interface ItemStore {
    List<Object> readAll();

    void readInto(List<Object> target);
}
