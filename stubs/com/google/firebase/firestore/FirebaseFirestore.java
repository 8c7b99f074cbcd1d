// Stand-in for Firebase Firestore: an in-memory document store, one per process. Writes apply at
// once; their tasks complete, and snapshot listeners are told, later on the main thread.
package com.google.firebase.firestore;

import static com.google.firebase.MainThreadTasks.complete;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

    // set (replace), or set with merge and update, which put the given top-level fields into the
    // stored document (update fails on a missing document).
    synchronized Task<Void> write(String path, Object data, boolean merge, boolean update) {
        // Only maps are accepted here, while Firestore's set also takes plain objects and maps
        // their properties to fields.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Only maps are supported: " + data);
        }
        Map<String, Object> old = documents.get(path);
        if (update && old == null) {
            return complete(null, new FirebaseFirestoreException("No document to update: " + path));
        }
        Map<String, Object> given = copy((Map<?, ?>) data);
        Map<String, Object> before = old == null ? null : copy(old);
        Map<String, Object> after = old == null || !(merge || update) ? given : old;
        // putAll swaps whole top-level values, so set with merge replaces a nested map that
        // Firestore would merge field by field, and an update key such as "a.b" is stored as one
        // field named "a.b", where Firestore's update reads the dots as a nested path.
        if (after == old) {
            after.putAll(given);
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
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.substring(0, path.lastIndexOf('/')).equals(query.path) && query.matches(entry.getValue())) {
                found.add(new DocumentSnapshot(idOf(path), copy(entry.getValue())));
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

    // A deep copy in the stored forms: whole numbers as Long, decimals as Double.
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
        // A Date, GeoPoint, Blob, DocumentReference or plain object fails here, though Firestore
        // stores all of them.
        throw new IllegalArgumentException("Invalid data. Unsupported type: " + value.getClass().getName());
    }
}
