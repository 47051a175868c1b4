// Stand-in for Cloud Firestore's Transaction: reads straight from the in-memory FirebaseFirestore
// stand-in (which holds its lock for the whole transaction) and keeps updates until commit.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore mFirestore;
    private final List<Object[]> mUpdates = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        mFirestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return mFirestore.read(documentRef);
    }

    public Transaction update(DocumentReference documentRef, String field, Object value) {
        mUpdates.add(new Object[]{documentRef, field, value});
        return this;
    }

    /** Writes the updates; an update of a missing document fails the whole transaction. */
    void commit() throws FirebaseFirestoreException {
        for (Object[] update : mUpdates) {
            DocumentReference reference = (DocumentReference) update[0];
            if (!mFirestore.documents(reference.mCollection).containsKey(reference.getId())) {
                throw new FirebaseFirestoreException("NOT_FOUND: " + reference.getId());
            }
        }
        for (Object[] update : mUpdates) {
            DocumentReference reference = (DocumentReference) update[0];
            Map<String, Object> data = mFirestore.documents(reference.mCollection).get(reference.getId());
            data.put((String) update[1], update[2]);
        }
    }
}
