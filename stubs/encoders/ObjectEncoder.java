// Stand-in for Firebase Encoders' ObjectEncoder under the name the ML Kit copies use (one type with app.encoders.ObjectEncoder).
package encoders;

public interface ObjectEncoder<T> extends app.encoders.ObjectEncoder<T> {}
