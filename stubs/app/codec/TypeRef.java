// Stand-in for a type token of ML Kit's shaded Guava collections.
package app.codec;

public final class TypeRef<T> {}
