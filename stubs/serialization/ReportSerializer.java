// Stand-in for Firebase Crashlytics' report JSON encoder as a copied lambda names it (the same encoder as ib.a_2.a).
package serialization;

public final class ReportSerializer {
    public static final ub.a_2 encoder = ib.a_2.a;

    private ReportSerializer() {}
}
