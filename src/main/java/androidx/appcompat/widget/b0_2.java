package androidx.appcompat.widget;

/**
 * Two classes R8 gave one name: a plain SQL query with no arguments (new b0_2(sql)), and the
 * custom-event native-ad listener the mediation adapters cast their listener to, which holds the
 * adapter (b) and the mediation listener (c).
 */
public class b0_2 implements dbsupport.SupportQuery {
    private final String sql;
    public final Object b;
    public final Object c;

    public b0_2(String sql) {
        this.sql = sql;
        this.b = null;
        this.c = null;
    }

    public b0_2(Object adapter, Object mediationListener) {
        this.sql = null;
        this.b = adapter;
        this.c = mediationListener;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return 0;
    }

    /** No arguments to bind. */
    @Override
    public void bindTo(dbsupport.SupportProgram program) {
    }
}
