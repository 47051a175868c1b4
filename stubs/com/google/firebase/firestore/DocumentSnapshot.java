// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document's fields (null when the
// document does not exist) from the in-memory FirebaseFirestore stand-in.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String mId;
    private final Map<String, Object> mData;

    DocumentSnapshot(String id, Map<String, Object> data) {
        mId = id;
        mData = data;
    }

    public String getId() {
        return mId;
    }

    public boolean exists() {
        return mData != null;
    }

    /** The number in the field as a double, null when the field is missing. */
    public Double getDouble(String field) {
        Object value = mData == null ? null : mData.get(field);
        return value == null ? null : ((Number) value).doubleValue();
    }

    Object get(String field) {
        return mData == null ? null : mData.get(field);
    }
}
