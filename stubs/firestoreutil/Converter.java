// Stand-in for Firebase Firestore's util Function, twin named firestoreutil.Converter.
package firestoreutil;

public interface Converter<F, T> {
    T apply(F value);
}
