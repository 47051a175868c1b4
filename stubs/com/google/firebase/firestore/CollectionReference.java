// Stand-in for Cloud Firestore's CollectionReference: a query over all documents of a collection
// of the in-memory FirebaseFirestore stand-in.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, null, null, Long.MAX_VALUE);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(mFirestore, mCollection, documentPath);
    }
}
