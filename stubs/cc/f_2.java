// Stand-in for Firebase Firestore's DocumentKey (obfuscated; twin: model.DocumentKey): the path of a document.
package cc;

public class f_2 implements Comparable<f_2> {
    /** The empty key set. */
    public static final qb.e_2<f_2> b = new qb.e_2<>();

    public final k_2 path;

    public f_2(k_2 path) {
        this.path = path;
    }

    @Override
    public int compareTo(f_2 o) {
        return path.asString().compareTo(o.path.asString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f_2 && ((f_2) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.asString();
    }
}
