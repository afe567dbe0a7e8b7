// Stand-in for Firebase Encoders' ObjectEncoderContext (twins: serial.EncoderContext, encoders.ValueEncoderContext, ub.ValueEncoderContext): receives named fields.
package app.encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext add(String name, Object value) throws IOException;
}
