// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, needs a Google project):
// an in-memory document store in this process, with the members the app calls. Results come as
// Tasks of the served play-services-tasks, so listeners run on the main thread as with Firestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore sInstance;

    /** collection name -> document id -> fields; guarded by this object. */
    final Map<String, TreeMap<String, Map<String, Object>>> mCollections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (sInstance == null) sInstance = new FirebaseFirestore();
        return sInstance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the function once under the store's lock; its updates are written when it returns. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        synchronized (this) {
            try {
                Transaction transaction = new Transaction(this);
                TResult result = updateFunction.apply(transaction);
                transaction.commit();
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    synchronized TreeMap<String, Map<String, Object>> documents(String collection) {
        TreeMap<String, Map<String, Object>> documents = mCollections.get(collection);
        if (documents == null) {
            documents = new TreeMap<>();
            mCollections.put(collection, documents);
        }
        return documents;
    }

    synchronized DocumentSnapshot read(DocumentReference reference) {
        Map<String, Object> data = documents(reference.mCollection).get(reference.getId());
        return new DocumentSnapshot(reference.getId(), data == null ? null : new HashMap<>(data));
    }
}
