package com.norlavik.skinsmasterforminecraft.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkins;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkins;
import com.norlavik.skinsmasterforminecraft.data.dto.TypesData;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TopItemsManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Likes (local row and server count), the Top list, the edit and custom collections. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Before
    public void newManagers() throws Exception {
        FreshApp.reset();
    }

    private static DocumentReference doc(String id) {
        return FirebaseFirestore.getInstance().collection("skins_data").document(id);
    }

    private static double likes(final String id) {
        return FirebaseFirestore.getInstance().runTransaction(new Transaction.Function<Double>() {
            @Override
            public Double apply(Transaction transaction) throws FirebaseFirestoreException {
                return transaction.get(doc(id)).getDouble("l");
            }
        }).getResult();
    }

    @Test
    public void likeTogglesAndRaisesServerCountOnce() {
        doc("7_3").set(Collections.<String, Object>singletonMap("l", 2));
        DBManager db = DBManager.getInstance();
        // An edit makes the skin's row before any like.
        db.setEdit(7, 3, true, "skin");

        db.setLike(7, 3);
        assertTrue(db.getLike(7, 3));
        db.setDisLike(7, 3);
        assertFalse(db.getLike(7, 3));
        db.setLike(7, 3);
        assertTrue(db.getLike(7, 3));
        assertEquals(3.0, likes("7_3"), 0);
    }

    @Test
    public void topListOrdersByLikes() {
        doc("1_0").set(Collections.<String, Object>singletonMap("l", 500));
        doc("2_4").set(Collections.<String, Object>singletonMap("l", 900.0));
        doc("3_2").set(Collections.<String, Object>singletonMap("l", 700));

        List<TypesData> top = TopItemsManager.getInstance().getLikesTop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2_4 3_2 1_0", top.get(0).getId() + "_" + top.get(0).getType() + " "
                + top.get(1).getId() + "_" + top.get(1).getType() + " "
                + top.get(2).getId() + "_" + top.get(2).getType());
    }

    @Test
    public void editKeepsOneRowPerSkinBesideItsLike() {
        DBManager db = DBManager.getInstance();
        db.setLike(4, 2);
        db.setEdit(4, 2, false, "first");
        db.setEdit(4, 2, true, "second");

        assertTrue(db.getEdit(4, 2));
        assertFalse(db.getEdit(5, 2));
        assertTrue(db.getLike(4, 2));
        List<EditSkins> edits = MyApp.getDaoSession().getEditSkinsDao().loadAll();
        assertEquals(1, edits.size());
        assertEquals(TypesManager.getNameByType(2) + " #4", edits.get(0).getName());
        assertEquals("second", edits.get(0).getSkin64());
        assertTrue(edits.get(0).getIsSteve());
    }

    @Test
    public void customCollectionAddsARowEachTime() {
        DBManager.getInstance().insertSkinToCustomCollection("Mine", false, "base64");
        DBManager.getInstance().insertSkinToCustomCollection("Mine", false, "base64");

        List<UploadSkins> uploads = MyApp.getDaoSession().getUploadSkinsDao().loadAll();
        assertEquals(2, uploads.size());
        assertEquals("Mine", uploads.get(1).getName());
        assertEquals("base64", uploads.get(1).getSkin64());
        assertFalse(uploads.get(1).getIsSteve());
        assertNull(uploads.get(1).getHashIcon());
    }
}
