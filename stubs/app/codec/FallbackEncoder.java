// Stand-in for Firebase Encoders' default fallback encoder: a type with no registered encoder cannot be encoded.
package app.codec;

import app.encoders.EncodingException;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

public final class FallbackEncoder implements ObjectEncoder<Object> {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public void encode(Object value, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }

    private FallbackEncoder() {}
}
