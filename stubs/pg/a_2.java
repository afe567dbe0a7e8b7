// Stand-in for RxJava's Action as R8 named it in Firebase In-App Messaging.
package pg;

public interface a_2 {
    void run() throws Exception;
}
