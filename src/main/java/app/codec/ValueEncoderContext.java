/*
 * Lets a value encoder write exactly one value into a DataEncoder under the field held in
 * fieldDescriptor, passing skipNulls along. encodeString and encodeBoolean both refuse a second
 * value with EncodingException.
 */
package app.codec;

import app.encoders.EncodingException;
import app.encoders.FieldDescriptor;
import app.encoders.ValueEncoderContextBuilder;

import java.io.IOException;

public final class ValueEncoderContext implements ValueEncoderContextBuilder {
    /**
     * Starts null; whatever it holds when an encode method runs is what the writer receives.
     */
    public FieldDescriptor fieldDescriptor;
    public final DataEncoder writer;
    public boolean skipNulls;
    public boolean valueSet;
    
    public ValueEncoderContext(final DataEncoder writer) {
        this.valueSet = false;
        this.skipNulls = false;
        this.writer = writer;
    }

    @Override
    public final ValueEncoderContextBuilder encodeString(final String s) throws IOException {
        if (this.valueSet) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // valueSet is set before the write, so a context whose write failed still rejects further
        // values.
        this.valueSet = true;
        this.writer.writeString(this.fieldDescriptor, s, this.skipNulls);
        return this;
    }
    
    @Override
    public final ValueEncoderContextBuilder encodeBoolean(final boolean b) throws IOException {
        if (valueSet) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueSet = true;
        // Booleans go out as ints: true as 1 and false as 0.
        writer.writeInt(fieldDescriptor, b ? 1 : 0, skipNulls);
        return this;
    }
}
