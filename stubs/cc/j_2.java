// Stand-in for a Firebase Firestore internal (cc.j_2, ObjectValue builder).
package cc;

public class j_2 {
    public ae.s_2 b() {
        return new ae.s_2();
    }

    public Object d(Object fields) {
        return fields;
    }

    public void h(Object fieldPath, ae.s_2 value) {
    }
}
