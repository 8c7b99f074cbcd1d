// Stand-in for Firebase Firestore: an in-memory document store, one per process. Writes apply at
// once; their tasks complete, and snapshot listeners are told, later on the main thread.
package com.google.firebase.firestore;

import static com.google.firebase.MainThreadTasks.complete;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static final Object MISSING = new Object();

    // Documents by path ("castings/c1", "users/u1/folio/f1"); a path's order is its id's order.
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(idOf(path), data == null ? null : copy(data));
    }

    // set (replace), set with merge, or update (dotted field paths; fails on a missing document).
    synchronized Task<Void> write(String path, Object data, boolean merge, boolean update) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Only maps are supported: " + data);
        }
        Map<String, Object> old = documents.get(path);
        if (update && old == null) {
            return complete(null, new FirebaseFirestoreException(
                    "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
        }
        Map<String, Object> given = copy((Map<?, ?>) data);
        Map<String, Object> before = old == null ? null : copy(old);
        Map<String, Object> after = old == null || !(merge || update) ? given : old;
        if (after == old) {
            for (Map.Entry<String, Object> entry : given.entrySet()) {
                if (update) {
                    setPath(after, entry.getKey(), entry.getValue());
                } else {
                    merge(after, entry.getKey(), entry.getValue());
                }
            }
        }
        documents.put(path, after);
        String parent = path.substring(0, path.lastIndexOf('/'));
        for (Watch watch : watches) {
            if (watch.query.path.equals(parent) && (watch.query.matches(before) || watch.query.matches(after))) {
                watch.deliver(run(watch.query));
            }
        }
        return complete(null, null);
    }

    synchronized QuerySnapshot run(Query query) {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.substring(0, path.lastIndexOf('/')).equals(query.path) && query.matches(entry.getValue())) {
                found.add(new QueryDocumentSnapshot(idOf(path), copy(entry.getValue())));
            }
        }
        found.sort(query.order());
        return new QuerySnapshot(found);
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        final Watch watch = new Watch(query, listener);
        watches.add(watch);
        watch.deliver(run(query));
        return () -> {
            synchronized (FirebaseFirestore.this) {
                watches.remove(watch);
            }
            watch.removed = true;
        };
    }

    private static final class Watch {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        volatile boolean removed;

        Watch(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver(final QuerySnapshot snapshot) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }

    private static String idOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, String key, Object value) {
        Object old = target.get(key);
        if (value instanceof Map && old instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                merge((Map<String, Object>) old, entry.getKey(), entry.getValue());
            }
        } else {
            target.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static void setPath(Map<String, Object> target, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = target.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                target.put(parts[i], next);
            }
            target = (Map<String, Object>) next;
        }
        target.put(parts[parts.length - 1], value);
    }

    // The value at a dotted field path, or MISSING.
    static Object field(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(part)) {
                return MISSING;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<?, ?> data) {
        return (Map<String, Object>) normalize(data);
    }

    // A deep copy in the stored forms: whole numbers as Long, decimals as Double, dates as Timestamp.
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        throw new IllegalArgumentException("Invalid data. Unsupported type: " + value.getClass().getName());
    }

    // Firestore's order of values: null, booleans, numbers, timestamps, strings, lists, maps.
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    static boolean equalValues(Object a, Object b) {
        return a instanceof Number && b instanceof Number ? compareValues(a, b) == 0 : Objects.equals(a, b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof Timestamp ? 3 : value instanceof String ? 4 : value instanceof List ? 5 : 6;
    }
}
