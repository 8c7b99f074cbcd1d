// Stand-in for Firestore's Query: equality filters on dotted field paths and orderings by Timestamp
// fields (the app orders by "created_at" and "date") over one collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThreadTasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each whereEqualTo or orderBy returns a new Query over copied lists, and the store checks it in
 * memory through matches and order.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;
    private final List<Object[]> orders;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, FirebaseFirestore.normalize(value)});
        return new Query(firestore, path, more, orders);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[] {field, direction});
        return new Query(firestore, path, filters, more);
    }

    public Task<QuerySnapshot> get() {
        return MainThreadTasks.complete(firestore.run(this), null);
    }

    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    // As in Firestore, a document lacking an orderBy field is not in the results.
    boolean matches(Map<String, Object> data) {
        if (data == null) {
            return false;
        }
        for (Object[] filter : filters) {
            Object value = FirebaseFirestore.field(data, (String) filter[0]);
            if (value == FirebaseFirestore.MISSING || !Objects.equals(value, filter[1])) {
                return false;
            }
        }
        for (Object[] order : orders) {
            if (FirebaseFirestore.field(data, (String) order[0]) == FirebaseFirestore.MISSING) {
                return false;
            }
        }
        return true;
    }

    Comparator<DocumentSnapshot> order() {
        return (a, b) -> {
            for (Object[] order : orders) {
                // Every orderBy field is cast to Timestamp, so other types throw
                // ClassCastException, unlike Firestore, which orders any type; ties return 0
                // instead of falling back to document ID.
                int result = ((Timestamp) a.get((String) order[0])).compareTo((Timestamp) b.get((String) order[0]));
                if (result != 0) {
                    return order[1] == Direction.DESCENDING ? -result : result;
                }
            }
            return 0;
        };
    }
}
