// Stand-in for Firebase Firestore's value handling (part of the in-memory database): normalising, copying, ordering and field paths.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Values as stored: null, Boolean, Long, Double, String, qa.i_2 (Timestamp), Blob, a_2 (reference), List, Map. */
final class Values {
    private Values() {
    }

    /** Turns a value the app hands in into its stored form; field-value sentinels pass through. */
    static Object normalize(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String || value instanceof FieldValue) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof qa.i_2) {
            return value;
        }
        if (value instanceof Timestamp) {
            Timestamp t = (Timestamp) value;
            return new qa.i_2(t.getSeconds(), t.getNanoseconds());
        }
        if (value instanceof Date) {
            return new qa.i_2((Date) value);
        }
        if (value instanceof DocumentReference) {
            DocumentReference ref = (DocumentReference) value;
            return a_2.of(ref.getPath(), ref.getFirestore());
        }
        if (value instanceof Blob || value instanceof GeoPoint) {
            return value;
        }
        if (value instanceof byte[]) {
            return Blob.fromBytes((byte[]) value);
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings, got " + e.getKey());
                }
                out.put((String) e.getKey(), normalize(e.getValue()));
            }
            return out;
        }
        // Java arrays are accepted here, while the public class rejects them and asks for a List
        // instead.
        if (value instanceof List || value instanceof Object[]) {
            List<?> in = value instanceof List ? (List<?>) value : Arrays.asList((Object[]) value);
            List<Object> out = new ArrayList<>();
            for (Object o : in) {
                if (o instanceof FieldValue) {
                    throw new IllegalArgumentException("FieldValue is not supported inside arrays");
                }
                // A list directly inside another list is accepted here, unlike the public class,
                // which rejects nested arrays.
                out.add(normalize(o));
            }
            return out;
        }
        if (value instanceof Enum) {
            return ClassMapper.enumName((Enum<?>) value);
        }
        // A plain object: its properties become a map.
        return normalize(ClassMapper.serialize(value));
    }

    /** A deep copy of a stored value, so readers cannot change the database. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                out.add(copy(o));
            }
            return out;
        }
        return value;
    }

    static Map<String, Object> copyMap(Map<String, Object> map) {
        return map == null ? null : (Map<String, Object>) copy(map);
    }

    // ---- field paths ("a.b.c") ----

    static List<String> segments(String dottedPath) {
        if (dottedPath == null || dottedPath.isEmpty()) {
            throw new IllegalArgumentException("Invalid field path: " + dottedPath);
        }
        // Empty segments, as in "a..b" or a trailing dot, are kept here, while the public class
        // rejects such field paths.
        return Arrays.asList(dottedPath.split("\\.", -1));
    }

    @SuppressWarnings("unchecked")
    static Object getField(Map<String, Object> data, List<String> path) {
        Object cur = data;
        for (String s : path) {
            if (!(cur instanceof Map) || !((Map<String, Object>) cur).containsKey(s)) {
                return null;
            }
            cur = ((Map<String, Object>) cur).get(s);
        }
        return cur;
    }

    @SuppressWarnings("unchecked")
    static boolean hasField(Map<String, Object> data, List<String> path) {
        Object cur = data;
        for (String s : path) {
            if (!(cur instanceof Map) || !((Map<String, Object>) cur).containsKey(s)) {
                return false;
            }
            cur = ((Map<String, Object>) cur).get(s);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    static void setField(Map<String, Object> data, List<String> path, Object value) {
        Map<String, Object> cur = data;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = cur.get(path.get(i));
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                cur.put(path.get(i), next);
            }
            cur = (Map<String, Object>) next;
        }
        cur.put(path.get(path.size() - 1), value);
    }

    @SuppressWarnings("unchecked")
    static void deleteField(Map<String, Object> data, List<String> path) {
        Map<String, Object> cur = data;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = cur.get(path.get(i));
            if (!(next instanceof Map)) {
                return;
            }
            cur = (Map<String, Object>) next;
        }
        cur.remove(path.get(path.size() - 1));
    }

    // ---- ordering, as Firestore orders values of different types ----

    static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof Blob) return 5;
        if (v instanceof DocumentReference) return 6;
        if (v instanceof GeoPoint) return 7;
        if (v instanceof List) return 8;
        return 9;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Double.compare puts NaN above every other number, while the public class orders
                // NaN below all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5:
                return ((Blob) a).compareTo((Blob) b);
            case 6:
                return comparePaths(((DocumentReference) a).getPath(), ((DocumentReference) b).getPath());
            case 7:
                return ((GeoPoint) a).compareTo((GeoPoint) b);
            case 8: {
                List<Object> la = (List<Object>) a;
                List<Object> lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(la.size(), lb.size());
            }
            default: {
                TreeMap<String, Object> ma = new TreeMap<>((Map<String, Object>) a);
                TreeMap<String, Object> mb = new TreeMap<>((Map<String, Object>) b);
                List<String> ka = new ArrayList<>(ma.keySet());
                List<String> kb = new ArrayList<>(mb.keySet());
                for (int i = 0; i < Math.min(ka.size(), kb.size()); i++) {
                    int c = ka.get(i).compareTo(kb.get(i));
                    if (c != 0) {
                        return c;
                    }
                    c = compare(ma.get(ka.get(i)), mb.get(kb.get(i)));
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(ka.size(), kb.size());
            }
        }
    }

    /** Equality as queries use it: 1 == 1.0, and maps and lists by content. */
    static boolean valueEquals(Object a, Object b) {
        return typeOrder(a) == typeOrder(b) && compare(a, b) == 0;
    }

    static boolean containsValue(List<?> list, Object value) {
        for (Object o : list) {
            if (valueEquals(o, value)) {
                return true;
            }
        }
        return false;
    }

    static int comparePaths(String a, String b) {
        String[] sa = a.split("/");
        String[] sb = b.split("/");
        for (int i = 0; i < Math.min(sa.length, sb.length); i++) {
            int c = sa[i].compareTo(sb[i]);
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(sa.length, sb.length);
    }
}
