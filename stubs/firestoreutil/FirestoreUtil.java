// Stand-in for Firebase Firestore's util helpers, named firestoreutil.FirestoreUtil: the shared Random and exceptionFromStatus.
package firestoreutil;

import com.google.firebase.firestore.FirebaseFirestoreException;

import java.security.SecureRandom;
import java.util.Random;

public final class FirestoreUtil {
    public static final Random random = new SecureRandom();

    private FirestoreUtil() {
    }

    /** The Firestore exception a failed gRPC status stands for. */
    public static FirebaseFirestoreException exceptionFromStatus(ag.c1_2 status) {
        return new com.google.firebase.firestore.c_2(status.toString(),
                status.f() ? FirebaseFirestoreException.Code.OK : FirebaseFirestoreException.Code.UNKNOWN);
    }
}
