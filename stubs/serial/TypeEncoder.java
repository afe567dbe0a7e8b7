// Stand-in for Firebase Encoders' ObjectEncoder under the name datatransport's copied encoders use (one type with app.encoders.ObjectEncoder).
package serial;

public interface TypeEncoder<T> extends app.encoders.ObjectEncoder<T> {}
