// Stand-in for Firebase Firestore's Query (obfuscated twin: g_2, the one made): filters, order and limit over a collection, run in memory.
package com.google.firebase.firestore;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    static final class Filter {
        final FieldPath field;
        final ac.m_2.a_2 op;
        final Object value;

        Filter(FieldPath field, ac.m_2.a_2 op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    static final class Order {
        final FieldPath field;
        final Direction direction;

        Order(FieldPath field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    /** The collection queried (null for a collection-group query). */
    final String collectionPath;
    /** The collection id of a collection-group query (null otherwise). */
    final String collectionGroup;
    final List<Filter> filters;
    final List<Order> orders;
    final long limit;

    /** A query over the core query's collection, or its collection group. */
    public Query(ac.a0_2 core, FirebaseFirestore firestore) {
        this(firestore, core.collectionGroup != null ? null : core.path.asString(), core.collectionGroup,
                Collections.emptyList(), Collections.emptyList(), -1);
    }

    Query(FirebaseFirestore firestore, String collectionPath, String collectionGroup,
            List<Filter> filters, List<Order> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    protected Query(Query other) {
        this(other.firestore, other.collectionPath, other.collectionGroup, other.filters, other.orders, other.limit);
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    // ---- building ----

    public g_2 whereEqualTo(String field, Object value) {
        return where(field(field), ac.m_2.a_2.EQUAL, value);
    }

    public g_2 whereEqualTo(FieldPath field, Object value) {
        return where(field, ac.m_2.a_2.EQUAL, value);
    }

    public g_2 orderBy(String field) {
        return orderBy(field(field), Direction.ASCENDING);
    }

    public g_2 orderBy(String field, Direction direction) {
        return orderBy(field(field), direction);
    }

    public g_2 orderBy(FieldPath field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction));
        return new g_2(firestore, collectionPath, collectionGroup, filters, o, limit);
    }

    public g_2 limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new g_2(firestore, collectionPath, collectionGroup, filters, orders, limit);
    }

    g_2 where(FieldPath field, ac.m_2.a_2 op, Object value) {
        if (field == null || op == null) {
            throw new NullPointerException("Provided field path and operator must not be null.");
        }
        Object v;
        if (field.isDocumentId()) {
            v = value instanceof List ? documentIds((List<?>) value) : documentId(value);
        } else {
            // No validation is done here. The SDK throws for, among others, an IN or
            // array-contains-any filter with an empty list, whereas here such a filter just
            // matches nothing.
            v = Values.normalize(value);
        }
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(field, op, v));
        return new g_2(firestore, collectionPath, collectionGroup, f, orders, limit);
    }

    private List<Object> documentIds(List<?> values) {
        List<Object> out = new ArrayList<>();
        for (Object o : values) {
            out.add(documentId(o));
        }
        return out;
    }

    private Object documentId(Object value) {
        if (value instanceof DocumentReference) {
            return Values.normalize(value);
        }
        if (value instanceof String) {
            String s = (String) value;
            // A string containing '/' is taken as a whole document path here, even on a collection
            // query. The SDK throws there, as it wants a plain document ID on a collection query.
            return a_2.of(collectionPath != null && !s.contains("/") ? collectionPath + "/" + s : s, firestore);
        }
        throw new IllegalArgumentException("Invalid query. When querying with FieldPath.documentId() you must provide a valid String or DocumentReference.");
    }

    static FieldPath field(String dotted) {
        return new yb.j_2(Values.segments(dotted));
    }

    // ---- running ----

    /**
     * The documents as they are when the answer is delivered on the main looper, as the SDK's
     * answer includes the writes made before it arrives (typed as the caller wants it: QuerySnapshot or i_2).
     */
    @SuppressWarnings("unchecked")
    public <T extends QuerySnapshot> n8.v_2<T> get() {
        n8.v_2<T> task = new n8.v_2<>();
        com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD.execute(
                () -> task.x((T) new i_2(this, firestore.db.run(this), null)));
        return task;
    }

    public <T extends QuerySnapshot> n8.v_2<T> get(Source source) {
        // The source is ignored, so Source.CACHE and Source.SERVER both read the in-memory
        // documents and never fail, as a server read does in the SDK when offline.
        return get();
    }

    public store.ListenerHandle addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, listener);
    }

    public store.ListenerHandle addSnapshotListener(Executor executor, EventListener<QuerySnapshot> listener) {
        return firestore.db.watch(this, executor, null, listener);
    }

    public store.ListenerHandle addSnapshotListener(Activity activity, EventListener<QuerySnapshot> listener) {
        return firestore.db.watch(this, com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, activity, listener);
    }

    // ---- the same members under the short names callers also use ----

    /** addSnapshotListener(activity, listener) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public store.ListenerHandle a(Activity activity, app.events.FirestoreEventListener<i_2> listener) {
        return addSnapshotListener(activity, (EventListener) listener);
    }

    /** get() */
    public <T extends QuerySnapshot> n8.v_2<T> c() {
        return get();
    }

    /** limit(n) */
    public g_2 d(long limit) {
        return limit(limit);
    }

    /** orderBy(field, direction) */
    public g_2 e(String field, Direction direction) {
        return orderBy(field, direction);
    }

    /** whereEqualTo(field, value) */
    public g_2 j(String field, Object value) {
        return whereEqualTo(field, value);
    }

    /** where(field, operator, value) */
    public g_2 k(FieldPath field, ac.m_2.a_2 op, Object value) {
        return where(field, op, value);
    }

    // ---- evaluation (MemoryDatabase runs these) ----

    boolean matches(String path, Map<String, Object> data) {
        int slash = path.lastIndexOf('/');
        String parent = path.substring(0, slash);
        if (collectionPath != null) {
            if (!parent.equals(collectionPath)) {
                return false;
            }
        } else if (!parent.substring(parent.lastIndexOf('/') + 1).equals(collectionGroup)) {
            return false;
        }
        for (Filter f : filters) {
            if (!f.field.isDocumentId() && !Values.hasField(data, f.field.segments)) {
                return false;
            }
            Object v = f.field.isDocumentId() ? a_2.of(path, firestore) : Values.getField(data, f.field.segments);
            if (!test(f, v)) {
                return false;
            }
        }
        for (Order o : orders) {
            if (!o.field.isDocumentId() && !Values.hasField(data, o.field.segments)) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(Filter f, Object v) {
        switch (f.op) {
            case EQUAL:
                return Values.valueEquals(v, f.value);
            case NOT_EQUAL:
                return v != null && !Values.valueEquals(v, f.value);
            case LESS_THAN:
                return comparable(v, f.value) && Values.compare(v, f.value) < 0;
            case LESS_THAN_OR_EQUAL:
                return comparable(v, f.value) && Values.compare(v, f.value) <= 0;
            case GREATER_THAN:
                return comparable(v, f.value) && Values.compare(v, f.value) > 0;
            case GREATER_THAN_OR_EQUAL:
                return comparable(v, f.value) && Values.compare(v, f.value) >= 0;
            case ARRAY_CONTAINS:
                return v instanceof List && Values.containsValue((List<?>) v, f.value);
            case ARRAY_CONTAINS_ANY:
                if (v instanceof List && f.value instanceof List) {
                    for (Object x : (List<?>) f.value) {
                        if (Values.containsValue((List<?>) v, x)) {
                            return true;
                        }
                    }
                }
                return false;
            case IN:
                return f.value instanceof List && Values.containsValue((List<?>) f.value, v);
            default:
                return v != null && f.value instanceof List && !Values.containsValue((List<?>) f.value, v);
        }
    }

    private static boolean comparable(Object a, Object b) {
        return a != null && b != null && Values.typeOrder(a) == Values.typeOrder(b);
    }

    /** Sorts by the order-by fields (else, as Firestore does, by a range filter's field), then by document path, and applies the limit. */
    List<Map.Entry<String, Map<String, Object>>> order(List<Map.Entry<String, Map<String, Object>>> docs) {
        List<Order> orders = new ArrayList<>(this.orders);
        for (Filter f : filters) {
            boolean range = f.op != ac.m_2.a_2.EQUAL && f.op != ac.m_2.a_2.IN
                    && f.op != ac.m_2.a_2.ARRAY_CONTAINS && f.op != ac.m_2.a_2.ARRAY_CONTAINS_ANY;
            if (orders.isEmpty() && range) {
                orders.add(new Order(f.field, Direction.ASCENDING));
            }
        }
        Direction last = orders.isEmpty() ? Direction.ASCENDING : orders.get(orders.size() - 1).direction;
        Comparator<Map.Entry<String, Map<String, Object>>> cmp = (x, y) -> {
            for (Order o : orders) {
                int c = o.field.isDocumentId() ? Values.comparePaths(x.getKey(), y.getKey())
                        : Values.compare(Values.getField(x.getValue(), o.field.segments), Values.getField(y.getValue(), o.field.segments));
                if (c != 0) {
                    return o.direction == Direction.ASCENDING ? c : -c;
                }
            }
            int c = Values.comparePaths(x.getKey(), y.getKey());
            return last == Direction.ASCENDING ? c : -c;
        };
        List<Map.Entry<String, Map<String, Object>>> out = new ArrayList<>(docs);
        out.sort(cmp);
        if (limit > 0 && out.size() > limit) {
            return new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Query)) {
            return false;
        }
        Query q = (Query) o;
        return q.firestore == firestore && java.util.Objects.equals(q.collectionPath, collectionPath)
                && java.util.Objects.equals(q.collectionGroup, collectionGroup) && q.limit == limit
                && q.filters.size() == filters.size() && q.orders.size() == orders.size()
                && toString().equals(q.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Query(").append(collectionPath != null ? collectionPath : "group:" + collectionGroup);
        for (Filter f : filters) {
            sb.append(" where ").append(f.field).append(' ').append(f.op).append(' ').append(f.value);
        }
        for (Order o : orders) {
            sb.append(" order by ").append(o.field).append(' ').append(o.direction);
        }
        if (limit > 0) {
            sb.append(" limit ").append(limit);
        }
        return sb.append(')').toString();
    }
}
