// Stand-in for Guava's ImmutableCollection.Builder (as shaded into ML Kit; R8 put it in package y1).
package y1;

public abstract class CollectionBuilder {
    protected CollectionBuilder(int expectedSize) {}
}
