/*
 * Value type that declares its own equals and hashCode overrides.
 */
package logging;

public final class ValueHolderB {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
