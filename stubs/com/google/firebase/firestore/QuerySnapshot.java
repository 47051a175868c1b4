// Stand-in for Cloud Firestore's QuerySnapshot: the documents a Query of the in-memory
// FirebaseFirestore stand-in found, in order.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<DocumentSnapshot> {

    private final List<DocumentSnapshot> mDocuments;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        mDocuments = documents;
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return mDocuments.iterator();
    }
}
