// Stand-in for Cloud Firestore's FirebaseFirestoreException: the error a transaction of the
// in-memory FirebaseFirestore stand-in fails with.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
