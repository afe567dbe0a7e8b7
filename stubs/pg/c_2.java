// Stand-in for RxJava's Function as R8 named it in Firebase In-App Messaging.
package pg;

public interface c_2 {
    Object apply(Object value) throws Exception;
}
