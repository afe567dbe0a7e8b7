// Stand-in for a Firebase Firestore internal (fc.q_2, GrpcCallProvider): c = its call options.
package fc;

public class q_2 {
    public Object c;
}
