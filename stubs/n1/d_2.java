// Stand-in for AndroidX SQLite's SupportSQLiteQuery under its obfuscated name (one type with dbsupport.SupportQuery):
// d = bindTo, g = getSql.
package n1;

import dbsupport.SupportProgram;

public interface d_2 extends dbsupport.SupportQuery {
    void d(c_2 program);

    String g();

    @Override
    default String getSql() { return g(); }

    @Override
    default void bindTo(SupportProgram program) { d((c_2) program); }

    /** Unknown for queries that only bind through d(). */
    @Override
    default int getArgCount() { return -1; }
}
