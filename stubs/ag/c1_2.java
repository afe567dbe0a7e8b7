// Stand-in for gRPC's Status (obfuscated, as Firestore uses it): f() = isOk().
package ag;

public class c1_2 {
    public final boolean ok;
    public final String description;

    public c1_2(boolean ok, String description) {
        this.ok = ok;
        this.description = description;
    }

    public boolean f() {
        return ok;
    }

    @Override
    public String toString() {
        return ok ? "OK" : "Status{" + description + "}";
    }
}
