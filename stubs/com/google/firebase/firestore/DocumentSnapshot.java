// Stand-in for Firestore's DocumentSnapshot: a copy of one document (or of its absence) as read.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copy(data);
    }

    // The value at a dotted field path, or null (nullable, as Firestore declares it, so Kotlin
    // callers read a missing field as null).
    @androidx.annotation.Nullable
    public Object get(String field) {
        Object value = data == null ? null : FirebaseFirestore.field(data, field);
        return value == FirebaseFirestore.MISSING ? null : value;
    }

    /**
     * This only casts, unlike Firestore, which can also map a stored map onto a Java class.
     */
    public <T> T get(String field, Class<T> valueType) {
        Object value = get(field);
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        throw new RuntimeException("Failed to convert value of type " + value.getClass().getName()
                + " to " + valueType.getName() + " (found in field '" + field + "')");
    }

    public Timestamp getTimestamp(String field) {
        Object value = get(field);
        if (value != null && !(value instanceof Timestamp)) {
            throw new RuntimeException("Field '" + field + "' is not a com.google.firebase.Timestamp");
        }
        return (Timestamp) value;
    }
}
