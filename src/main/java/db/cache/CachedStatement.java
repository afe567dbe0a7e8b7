/*
 * Pools reusable statement objects keyed by capacity. obtain takes the smallest pooled object that
 * fits the parameter count, or creates one. The bind methods record typed values in 1-based
 * arrays, d replays them onto the program passed in, and release returns the object to the pool.
 * The pool is shared and guarded by locking on itself.
 */
package db.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import n1.c_2;
import n1.d_2;

public class CachedStatement implements d_2, c_2 {
    /**
     * Keyed by capacity, so releasing a second object with the same capacity replaces the first in
     * the pool.
     */
    public static final TreeMap<Integer, CachedStatement> pool = new TreeMap<>();
    public volatile String sql;
    public int paramCount;
    public final int capacity;
    public final int[] types;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;

    public CachedStatement(int capacity) {
        this.capacity = capacity;
        // One extra slot because parameter indexes start at 1, so slot 0 is never used.
        int length = capacity + 1;
        this.types = new int[length];
        this.longs = new long[length];
        this.doubles = new double[length];
        this.strings = new String[length];
        this.blobs = new byte[length][];
    }

    // Binding types: 1 = null, 2 = long, 3 = double, 4 = string, 5 = blob.
    @Override // n1.d_2
    public void d(c_2 program) {
        // Only indexes 1 to paramCount are bound, and a type of 0, which is never set, binds
        // nothing.
        for (int index = 1; index <= this.paramCount; index++) {
            int type = this.types[index];
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type == 5) {
                                byte[] bytes = this.blobs[index];
                                ((o1.e_2) program).a.bindBlob(index, bytes);
                            }
                        } else {
                            String string = this.strings[index];
                            ((o1.e_2) program).a.bindString(index, string);
                        }
                    } else {
                        double value = this.doubles[index];
                        ((o1.e_2) program).a.bindDouble(index, value);
                    }
                } else {
                    long value = this.longs[index];
                    ((o1.e_2) program).a.bindLong(index, value);
                }
            } else {
                ((o1.e_2) program).a.bindNull(index);
            }
        }
    }

    @Override // n1.d_2
    public String g() {
        return this.sql;
    }

    public void bindLong(int index, long value) {
        this.types[index] = 2;
        this.longs[index] = value;
    }

    public void bindNull(int index) {
        // Only the type changes, and d ignores any value stored in that slot.
        this.types[index] = 1;
    }

    public void bindString(int index, String value) {
        this.types[index] = 4;
        this.strings[index] = value;
    }

    @Override
    public void close() {
    }

    public static CachedStatement obtain(String sql, int paramCount) {
        TreeMap<Integer, CachedStatement> pool = CachedStatement.pool;
        synchronized (pool) {
            // With pooled capacities 4 and 8, a count of 5 takes the 8 and removes it from the
            // pool. A count of 9 finds none, so a new object with capacity 9 is made.
            Map.Entry<Integer, CachedStatement> entry = pool.ceilingEntry(paramCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                CachedStatement value = entry.getValue();
                value.sql = sql;
                value.paramCount = paramCount;
                return value;
            }
        }
        CachedStatement statement = new CachedStatement(paramCount);
        statement.sql = sql;
        statement.paramCount = paramCount;
        return statement;
    }

    public void release() {
        TreeMap<Integer, CachedStatement> pool = CachedStatement.pool;
        synchronized (pool) {
            pool.put(Integer.valueOf(this.capacity), this);
            // Trim the pool once it grows past 15 entries, keeping 10.
            if (pool.size() > 15) {
                // At 16 entries count is 6, so the loop removes the 6 largest capacities and
                // leaves the 10 smallest.
                int count = pool.size() - 10;
                Iterator<Integer> iterator = pool.descendingKeySet().iterator();
                while (true) {
                    int next = count - 1;
                    if (count <= 0) {
                        break;
                    }
                    iterator.next();
                    iterator.remove();
                    count = next;
                }
            }
        }
    }
}
