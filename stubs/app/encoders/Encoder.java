// Stand-in for Firebase Encoders' Encoder<TValue, TContext>: the base of object and value encoders.
package app.encoders;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    void encode(TValue value, TContext context) throws IOException;
}
