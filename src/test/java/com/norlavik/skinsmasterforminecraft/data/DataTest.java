/*
 * Checks how DBManager handles a single skin. An edit, a like, an unlike, a like and then a second
 * edit must leave one local row. They must also raise the like count on the Firestore document by
 * exactly one.
 */
package com.norlavik.skinsmasterforminecraft.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkins;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The edit collection: one row per skin, beside its like and its server like count. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Before
    public void newManagers() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void editKeepsOneRowPerSkinBesideItsLike() throws Exception {
        // The document is seeded with l = 2, so one net like must read back as 3.
        final DocumentReference doc = FirebaseFirestore.getInstance().collection("skins_data").document("4_2");
        doc.set(Collections.<String, Object>singletonMap("l", 2));
        DBManager db = DBManager.getInstance();
        db.setEdit(4, 2, false, "first");
        // A row the edit made before any like: like, unlike, like raises the server count once.
        db.setLike(4, 2);
        db.setDisLike(4, 2);
        db.setLike(4, 2);
        // This second edit, now with true, must update the existing row rather than add a new one.
        db.setEdit(4, 2, true, "second");

        // The count is read back inside a transaction and compared as a double with zero
        // tolerance.
        assertEquals(3.0, FirebaseFirestore.getInstance().runTransaction(new Transaction.Function<Double>() {
            @Override
            public Double apply(Transaction transaction) throws FirebaseFirestoreException {
                return transaction.get(doc).getDouble("l");
            }
        }).getResult(), 0);
        assertTrue(db.getEdit(4, 2));
        // The same type with another number has no edit recorded.
        assertFalse(db.getEdit(5, 2));
        assertTrue(db.getLike(4, 2));
        List<EditSkins> edits = MyApp.getDaoSession().getEditSkinsDao().loadAll();
        assertEquals(1, edits.size());
        // The row's name is the type's name, then " #", then the number.
        assertEquals(TypesManager.getNameByType(2) + " #4", edits.get(0).getName());
        assertEquals("second", edits.get(0).getSkin64());
        // isSteve follows the flag of the last setEdit call, which is true.
        assertTrue(edits.get(0).getIsSteve());
    }
}
