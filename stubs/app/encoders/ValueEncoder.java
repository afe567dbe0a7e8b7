// Stand-in for Firebase Encoders' ValueEncoder: writes an object as a single value.
package app.encoders;

public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContextBuilder> {}
