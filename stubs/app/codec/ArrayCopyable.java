// Stand-in for Guava's ImmutableCollection.copyIntoArray (as shaded into ML Kit): copies its elements into an array.
package app.codec;

public interface ArrayCopyable {
    int copyIntoArray(Object[] destination, int offset);
}
