// Stand-in for Cloud Firestore's Query over the in-memory FirebaseFirestore stand-in: one orderBy
// on a number field (documents without it are left out, equal values go by document id in the
// same direction) and a limit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A second orderBy replaces the first here, where Firestore adds it as a further ordering; field
 * values are read as numbers, so a non-number value in the ordered field throws ClassCastException
 * instead of being sorted by type.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore mFirestore;
    final String mCollection;
    private final String mOrderField;
    private final Direction mDirection;
    private final long mLimit;

    Query(FirebaseFirestore firestore, String collection, String orderField, Direction direction,
          long limit) {
        mFirestore = firestore;
        mCollection = collection;
        mOrderField = orderField;
        mDirection = direction;
        mLimit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(mFirestore, mCollection, field, direction, mLimit);
    }

    public Query limit(long limit) {
        return new Query(mFirestore, mCollection, mOrderField, mDirection, limit);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        synchronized (mFirestore) {
            for (String id : mFirestore.documents(mCollection).keySet()) {
                DocumentSnapshot snapshot = mFirestore.read(new DocumentReference(mFirestore, mCollection, id));
                if (mOrderField == null || snapshot.get(mOrderField) != null) documents.add(snapshot);
            }
        }
        if (mOrderField != null) {
            Collections.sort(documents, new Comparator<DocumentSnapshot>() {
                @Override
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    int order = Double.compare(a.getDouble(mOrderField), b.getDouble(mOrderField));
                    if (order == 0) order = a.getId().compareTo(b.getId());
                    return mDirection == Direction.DESCENDING ? -order : order;
                }
            });
        }
        if (documents.size() > mLimit) documents = documents.subList(0, (int) mLimit);
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
