// Stand-in for a Firebase Firestore internal (zb.e_2, User): a = its uid (null when signed out).
package zb;

import java.util.Objects;

public class e_2 {
    public final String a;

    public e_2(String uid) {
        this.a = uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e_2 && Objects.equals(((e_2) o).a, a);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(a);
    }
}
