// Stand-in for Firebase Firestore's EventListener, twin named app.events.FirestoreEventListener: takes the error as its obfuscated type c_2.
package app.events;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.c_2;

public interface FirestoreEventListener<T> extends com.google.firebase.firestore.EventListener<T> {
    void onEvent(T value, c_2 error);

    @Override
    default void onEvent(T value, FirebaseFirestoreException error) {
        onEvent(value, (c_2) error);
    }
}
