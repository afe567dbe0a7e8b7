// Stand-in for Firebase Firestore's backend and local store: the in-memory database behind FirebaseFirestore.
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Documents by path ("users/u1/saved/x"), each a map of stored values (see Values). Writes are
 * applied at once and atomically; after each commit every snapshot listener whose result changed
 * is called on its executor (the main thread), as the real SDK calls them on local writes.
 *
 * Seed data: when the system property {@code firestore.seed} names a JSON file, it is loaded the
 * first time the database is used. The file is one JSON object whose keys are document paths and
 * whose values are the documents' fields:
 * <pre>
 * {
 *   "retailers/amazon": {"name": "Amazon", "rank": 1},
 *   "products/p1": {"title": "Widget", "ids": {"barcode": "0123"},
 *                   "timeUpdated": {"$timestamp": "2021-10-07T00:00:00Z"}},
 *   "products/p1/offers/o1": {"retailer": {"$ref": "retailers/amazon"}, "price": 9.99}
 * }
 * </pre>
 * JSON numbers without a fraction are stored as Long, others as Double. An object with the single
 * key "$timestamp" (ISO-8601 UTC text or epoch milliseconds) is a Timestamp, one with "$ref" (a
 * document path) is a DocumentReference, one with "$bytes" (base64) is a Blob, one with "$geo"
 * ([latitude, longitude]) is a GeoPoint.
 */
public final class MemoryDatabase {
    static final String SEED_PROPERTY = "firestore.seed";

    public static final int SET = 0;
    public static final int UPDATE = 1;
    public static final int DELETE = 2;

    /** One write of a commit. */
    public static final class Write {
        final String path;
        final int type;
        final Map<String, Object> data;
        final boolean merge;
        final List<String> mask;
        final boolean mustExist;

        public Write(String path, int type, Map<String, Object> data, boolean merge, List<String> mask, boolean mustExist) {
            this.path = path;
            this.type = type;
            this.data = data;
            this.merge = merge;
            this.mask = mask;
            this.mustExist = mustExist;
        }
    }

    private final FirebaseFirestore firestore;
    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>(Values::comparePaths);
    private final List<Watch> watches = new ArrayList<>();

    MemoryDatabase(FirebaseFirestore firestore) {
        this.firestore = firestore;
        String seed = System.getProperty(SEED_PROPERTY);
        if (seed != null && !seed.isEmpty()) {
            loadSeed(new File(seed));
        }
    }

    // ---- reads ----

    synchronized Map<String, Object> read(String path) {
        return docs.get(path);
    }

    /** The documents a query matches, in its order, as (path, data) pairs. */
    synchronized List<Map.Entry<String, Map<String, Object>>> run(Query query) {
        List<Map.Entry<String, Map<String, Object>>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            if (query.matches(e.getKey(), e.getValue())) {
                out.add(new java.util.AbstractMap.SimpleImmutableEntry<>(e.getKey(), e.getValue()));
            }
        }
        return query.order(out);
    }

    synchronized void clear() {
        docs.clear();
        notifyWatches();
    }

    // ---- writes ----

    public void commit(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (this) {
            for (Write w : writes) {
                if (w.mustExist && !docs.containsKey(w.path)) {
                    throw new c_2("No document to update: " + w.path, FirebaseFirestoreException.Code.NOT_FOUND);
                }
            }
            for (Write w : writes) {
                apply(w);
            }
        }
        notifyWatches();
    }

    private void apply(Write w) {
        if (w.type == DELETE) {
            docs.remove(w.path);
            return;
        }
        Map<String, Object> target;
        if (w.type == SET && !w.merge) {
            target = new LinkedHashMap<>();
        } else {
            Map<String, Object> old = docs.get(w.path);
            target = old == null ? new LinkedHashMap<>() : Values.copyMap(old);
        }
        if (w.type == UPDATE) {
            for (Map.Entry<String, Object> e : w.data.entrySet()) {
                applyAt(target, Values.segments(e.getKey()), e.getValue());
            }
        } else if (w.mask != null) {
            for (String field : w.mask) {
                List<String> path = Values.segments(field);
                if (Values.hasField(w.data, path)) {
                    applyAt(target, path, Values.getField(w.data, path));
                }
            }
        } else {
            mergeInto(target, new ArrayList<>(), w.data, w.merge);
        }
        docs.put(w.path, target);
    }

    @SuppressWarnings("unchecked")
    private void mergeInto(Map<String, Object> target, List<String> prefix, Map<String, Object> data, boolean deep) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            List<String> path = new ArrayList<>(prefix);
            path.add(e.getKey());
            Object v = e.getValue();
            if (deep && v instanceof Map && !((Map<String, Object>) v).isEmpty()) {
                if (!(Values.getField(target, path) instanceof Map)) {
                    Values.setField(target, path, new LinkedHashMap<String, Object>());
                }
                mergeInto(target, path, (Map<String, Object>) v, true);
            } else {
                applyAt(target, path, v);
            }
        }
    }

    /** Writes one value at a field path, carrying out a FieldValue operation there. */
    @SuppressWarnings("unchecked")
    private void applyAt(Map<String, Object> target, List<String> path, Object value) {
        if (!(value instanceof FieldValue)) {
            Values.setField(target, path, resolveNested(value));
            return;
        }
        FieldValue op = (FieldValue) value;
        Object old = Values.getField(target, path);
        switch (op.kind) {
            case FieldValue.DELETE_KIND:
                // This branch is also reached from a set() without merge, where the SDK throws
                // IllegalArgumentException for FieldValue.delete(); here the field is simply
                // absent from the new document.
                Values.deleteField(target, path);
                return;
            case FieldValue.SERVER_TIMESTAMP_KIND:
                // The field gets the local clock's time at once. In the SDK, a pending server
                // timestamp reads as null by default in local snapshots until the server sets it,
                // so listeners here never see that null.
                Values.setField(target, path, com.google.firebase.Timestamp.now());
                return;
            case FieldValue.INCREMENT_KIND: {
                Number by = (Number) op.operand;
                Object result;
                if (old instanceof Long && by instanceof Long) {
                    // Long overflow wraps around here, while Firestore clamps an overflowing
                    // integer increment to the largest or smallest 64-bit value.
                    result = (Long) old + (Long) by;
                } else if (old instanceof Number) {
                    result = ((Number) old).doubleValue() + by.doubleValue();
                } else {
                    result = by;
                }
                Values.setField(target, path, result);
                return;
            }
            case FieldValue.ARRAY_UNION_KIND: {
                List<Object> list = old instanceof List ? new ArrayList<>((List<Object>) old) : new ArrayList<>();
                for (Object element : (List<Object>) op.operand) {
                    if (!Values.containsValue(list, element)) {
                        list.add(element);
                    }
                }
                Values.setField(target, path, list);
                return;
            }
            default: {
                List<Object> list = old instanceof List ? new ArrayList<>((List<Object>) old) : new ArrayList<>();
                for (Object element : (List<Object>) op.operand) {
                    list.removeIf(o -> Values.valueEquals(o, element));
                }
                Values.setField(target, path, list);
            }
        }
    }

    /** Server timestamps inside a replaced map still become the time of the write. */
    @SuppressWarnings("unchecked")
    private Object resolveNested(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                if (e.getValue() instanceof FieldValue) {
                    FieldValue op = (FieldValue) e.getValue();
                    // A FieldValue.delete() inside a nested map is silently dropped. The SDK
                    // instead throws IllegalArgumentException, since delete may only appear at the
                    // top level of update() or of a merging set().
                    if (op.kind == FieldValue.DELETE_KIND) {
                        continue;
                    }
                    Map<String, Object> holder = new LinkedHashMap<>();
                    applyAt(holder, Collections.singletonList(e.getKey()), op);
                    out.putAll(holder);
                } else {
                    out.put(e.getKey(), resolveNested(e.getValue()));
                }
            }
            return out;
        }
        return value;
    }

    // ---- snapshot listeners ----

    /** A listener on one document (target = its path) or on a query. */
    final class Watch implements store.ListenerHandle {
        final Object target;
        final Executor executor;
        final EventListener<Object> listener;
        Object last;
        List<Map.Entry<String, Map<String, Object>>> lastDocs;
        volatile boolean removed;

        @SuppressWarnings("unchecked")
        Watch(Object target, Executor executor, EventListener<?> listener) {
            this.target = target;
            this.executor = executor;
            this.listener = (EventListener<Object>) listener;
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (MemoryDatabase.this) {
                watches.remove(this);
            }
        }

        /** Called with the database locked: dispatches a snapshot if the result changed. */
        void refresh(boolean first) {
            Object snapshot;
            if (target instanceof String) {
                String path = (String) target;
                Map<String, Object> data = docs.get(path);
                if (!first && Objects.equals(data, last)) {
                    return;
                }
                last = data;
                snapshot = new b_2(firestore, path, data);
            } else {
                Query query = (Query) target;
                List<Map.Entry<String, Map<String, Object>>> now = run(query);
                if (!first && now.equals(lastDocs)) {
                    return;
                }
                snapshot = new i_2(query, now, lastDocs);
                lastDocs = now;
            }
            executor.execute(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }

    synchronized Watch watch(Object target, Executor executor, Activity activity, EventListener<?> listener) {
        Watch w = new Watch(target, executor, listener);
        watches.add(w);
        w.refresh(true);
        if (activity != null) {
            stopWithActivity(activity, w);
        }
        return w;
    }

    private synchronized void notifyWatches() {
        for (Watch w : new ArrayList<>(watches)) {
            w.refresh(false);
        }
    }

    /** As the SDK does for listeners added with an activity: they are removed when it stops. */
    private static void stopWithActivity(Activity activity, Watch w) {
        Application app = activity.getApplication();
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity a) {
                if (a == activity) {
                    w.remove();
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    // ---- seed ----

    private void loadSeed(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JSONObject root = new JSONObject(text);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String path = trimSlashes(keys.next());
                if (path.split("/").length % 2 != 0) {
                    throw new IllegalArgumentException("Seed key is not a document path: " + path);
                }
                Object data = fromJson(root.getJSONObject(path));
                docs.put(path, (Map<String, Object>) Values.normalize(data));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load Firestore seed " + file + ": " + e, e);
        }
    }

    private Object fromJson(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            if (o.length() == 1 && o.has("$timestamp")) {
                Object t = o.get("$timestamp");
                if (t instanceof Number) {
                    return new Date(((Number) t).longValue());
                }
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    f.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return f.parse(t.toString());
                } catch (java.text.ParseException e) {
                    throw new JSONException("Bad $timestamp: " + t);
                }
            }
            if (o.length() == 1 && o.has("$ref")) {
                return firestore.document(trimSlashes(o.getString("$ref")));
            }
            if (o.length() == 1 && o.has("$bytes")) {
                return Blob.fromBytes(android.util.Base64.decode(o.getString("$bytes"), android.util.Base64.DEFAULT));
            }
            if (o.length() == 1 && o.has("$geo")) {
                JSONArray g = o.getJSONArray("$geo");
                return new GeoPoint(g.getDouble(0), g.getDouble(1));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, fromJson(o.get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(fromJson(a.get(i)));
            }
            return list;
        }
        return json;
    }

    static String trimSlashes(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
