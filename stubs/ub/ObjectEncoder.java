// Stand-in for Firebase Encoders' ObjectEncoder under its obfuscated package, typed on the ub context twin.
package ub;

import app.encoders.Encoder;

public interface ObjectEncoder<T> extends Encoder<T, ValueEncoderContext> {}
