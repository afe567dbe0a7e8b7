// Stand-in for AndroidX SQLite's SupportSQLiteQuery (twin: n1.d_2): SQL plus the values to bind to it.
package dbsupport;

public interface SupportQuery {
    String getSql();

    int getArgCount();

    void bindTo(SupportProgram program);
}
