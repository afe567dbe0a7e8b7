// Stand-in for Firebase Encoders' ObjectEncoderContext under the name datatransport's copied encoders use (one type with app.encoders.ObjectEncoderContext).
package serial;

public interface EncoderContext extends app.encoders.ObjectEncoderContext {}
