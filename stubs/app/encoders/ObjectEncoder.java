// Stand-in for Firebase Encoders' ObjectEncoder (twins: encoders.ObjectEncoder, serial.TypeEncoder, ub.ObjectEncoder): writes an object's fields into an ObjectEncoderContext.
package app.encoders;

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {}
