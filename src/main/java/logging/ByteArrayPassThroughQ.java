/*
 * Shared Transformer that returns its argument cast to byte[], so non-byte-array input raises
 * ClassCastException.
 */
package logging;

import transport.Transformer;

public final class ByteArrayPassThroughQ implements Transformer {
    public static final ByteArrayPassThroughQ INSTANCE = new ByteArrayPassThroughQ();

    @Override // transport.Transformer
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
