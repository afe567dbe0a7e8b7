/*
 * A final class whose only members override equals and hashCode.
 */
package app.codec;

public final class ValueKey {
    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
