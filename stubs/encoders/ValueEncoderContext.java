// Stand-in for Firebase Encoders' ObjectEncoderContext under the name the ML Kit copies use (one type with app.encoders.ObjectEncoderContext).
package encoders;

public interface ValueEncoderContext extends app.encoders.ObjectEncoderContext {}
