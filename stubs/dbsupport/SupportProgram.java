// Stand-in for AndroidX SQLite's SupportSQLiteProgram (twin: n1.c_2): a compiled program values are bound to.
package dbsupport;

import java.io.Closeable;

public interface SupportProgram extends Closeable {}
