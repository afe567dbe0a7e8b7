// Stand-in for a Firebase Firestore internal (fc.h_2, FirebaseClientGrpcMetadataProvider): d, e, f = header keys; a, b = providers; c = the app's options.
package fc;

public class h_2 implements r_2 {
    public static final String d = "x-firebase-client-log-type";
    public static final String e = "x-firebase-client";
    public static final String f = "x-firebase-gmpid";

    public Provider<HeartBeat> a;
    public Provider<UserAgent> b;
    public qa.g_2 c;

    public interface Provider<T> {
        T get();
    }

    public interface HeartBeat {
        Object a(String sdkName);
    }

    public interface UserAgent {
        String a();
    }
}
