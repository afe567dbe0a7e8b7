// Stand-in for a Firebase Firestore internal (fc.y_2, TargetChange): a = resume token; c, d, e = added, modified, removed keys.
package fc;

public class y_2 {
    public we.i_2 a;
    public qb.e_2<cc.f_2> c;
    public qb.e_2<cc.f_2> d;
    public qb.e_2<cc.f_2> e;
}
