// Stand-in for Firebase Encoders' EncoderConfig: where encoders are registered for their classes.
package app.encoders.config;

import app.encoders.ObjectEncoder;

public interface ObjectEncoderBuilder {
    <U> ObjectEncoderBuilder registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder);
}
