package app.database;

import android.database.sqlite.SQLiteStatement;

/**
 * Implementation of a prepared statement and bindable parameters.
 */
public class SqliteStatementWrapper extends SqliteProgram {

    /**
     * The statement being wrapped.
     */
    public final SQLiteStatement statement;

    /**
     * Creates a new wrapper for the given SQL statement.
     * 
     * @param statement The SQL statement to wrap.
     */
    public SqliteStatementWrapper(final SQLiteStatement statement) {
        // The same statement serves as the bindable program, so values bound through the inherited
        // methods reach the statement that executes.
        super(statement);
        this.statement = statement;
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
