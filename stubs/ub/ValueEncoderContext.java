// Stand-in for Firebase Encoders' ObjectEncoderContext under its obfuscated package (one type with app.encoders.ObjectEncoderContext).
package ub;

public interface ValueEncoderContext extends app.encoders.ObjectEncoderContext {}
