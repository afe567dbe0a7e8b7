// Stand-in for AndroidX SQLite's SupportSQLiteProgram under its obfuscated name (one type with dbsupport.SupportProgram).
package n1;

public interface c_2 extends dbsupport.SupportProgram {}
