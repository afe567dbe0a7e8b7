package db.cache;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a reusable database statement; the shared instance goes to one caller at a time.
 */
public abstract class StatementHolder {
    public final k1.d_2 database;
    public volatile o1.f_2 statement;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public StatementHolder(k1.d_2 database) {
        this.database = database;
    }

    public abstract String createSql();

    /**
     * Returns the shared statement when it is free, and otherwise compiles a new one on every
     * call. Pass the result back to releaseStatement.
     */
    public o1.f_2 acquire() {
        this.database.a();

        if (this.inUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                String sql = createSql();
                this.statement = this.database.d(sql);
            }

            return this.statement;
        }

        // The shared statement is taken, so compile a separate one.
        String sql = createSql();
        return this.database.d(sql);
    }

    /** Marks the shared statement free again when it is the one passed in. */
    public void releaseStatement(o1.f_2 program) {
        // Compared by reference, so releasing a separately compiled statement leaves the shared
        // one marked in use.
        if (program == this.statement) {
            this.inUse.set(false);
        }
    }
}
