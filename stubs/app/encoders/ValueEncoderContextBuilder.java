// Stand-in for Firebase Encoders' ValueEncoderContext: receives one single value.
package app.encoders;

import java.io.IOException;

public interface ValueEncoderContextBuilder {
    ValueEncoderContextBuilder encodeString(String value) throws IOException;

    ValueEncoderContextBuilder encodeBoolean(boolean value) throws IOException;
}
