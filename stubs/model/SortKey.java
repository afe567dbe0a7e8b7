// Stand-in for Firestore's model BasePath (a comparable key, ordered segment by segment) as a copied comparator names it (model.SortKey).
package model;

import java.util.List;

public abstract class SortKey implements Comparable<SortKey> {
    public abstract List<String> segments();

    @Override
    public int compareTo(SortKey other) {
        List<String> mine = segments();
        List<String> theirs = other.segments();
        for (int i = 0; i < mine.size() && i < theirs.size(); i++) {
            int c = mine.get(i).compareTo(theirs.get(i));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(mine.size(), theirs.size());
    }
}
