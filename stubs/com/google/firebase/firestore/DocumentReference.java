// Stand-in for Cloud Firestore's DocumentReference: names one document of the in-memory
// FirebaseFirestore stand-in.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    final FirebaseFirestore mFirestore;
    final String mCollection;
    private final String mId;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        mFirestore = firestore;
        mCollection = collection;
        mId = id;
    }

    public String getId() {
        return mId;
    }

    /** Replaces the whole document with the given fields. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (mFirestore) {
            mFirestore.documents(mCollection).put(mId, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }
}
