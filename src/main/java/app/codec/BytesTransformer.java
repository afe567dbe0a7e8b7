/*
 * An identity transformer that casts its input to byte[] and throws ClassCastException for any
 * other type.
 */
package app.codec;

import l5.Transformer;

public final class BytesTransformer implements Transformer {
    public static final BytesTransformer INSTANCE = new BytesTransformer();

    @Override
    public final Object apply(Object object) {
        return (byte[])object;
    }

}
