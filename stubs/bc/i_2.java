// Stand-in for a Firebase Firestore internal (bc.i_2, LocalViewChanges).
package bc;

public class i_2 {
    public int a;
    public boolean b;
    public qb.e_2<cc.f_2> c;
    public qb.e_2<cc.f_2> d;
}
