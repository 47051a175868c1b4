/*
 * Keeps per-skin like and edit state in the local greenDAO tables and mirrors likes to a Firestore
 * collection. A skin is identified by the pair (id, type): locally by a FavoritesSkins row matched
 * on both columns, remotely by a document named "id_type" whose field "l" holds the like count.
 * Each like or dislike ends by posting a NotifyToMainActivity event so the screen can refresh its
 * counts, and a saved edit posts its own event. The instance reads the DAO session from MyApp, so
 * that session must exist before the first getInstance call.
 */
package com.norlavik.skinsmasterforminecraft.data.managers;

import android.support.annotation.NonNull;
import android.util.Log;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkins;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.database.FavoritesSkins;
import com.norlavik.skinsmasterforminecraft.data.database.FavoritesSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkins;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyToMainActivity;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DBManager {

    private static DBManager INSTANCE;
    private FavoritesSkinsDao mSkinDao;
    private EditSkinsDao mEditDao;
    private UploadSkinsDao mUploadDao;
    private FirebaseFirestore mFireStoreDB;

    private DBManager() {
        mSkinDao = MyApp.getDaoSession().getFavoritesSkinsDao();
        mEditDao = MyApp.getDaoSession().getEditSkinsDao();
        mUploadDao = MyApp.getDaoSession().getUploadSkinsDao();
        mFireStoreDB = FirebaseFirestore.getInstance();
    }

    public static DBManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DBManager.class) {
                if (INSTANCE == null) INSTANCE = new DBManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Marks a skin as liked locally and, unless the local row says an earlier like already reached
     * the server, adds one to the server count.
     */
    public void setLike(int id, int type){
        // The server is touched only when the row is missing or its isLikeServer flag is false; a
        // second like after a counted one changes only the local row.
        if(!getLikeFromServer(id, type)) {
            final DocumentReference skinDocRef = mFireStoreDB.collection(MyConfig.SKINS_FIRESTORE_DB).document(id + "_" + type);
            mFireStoreDB.runTransaction(new Transaction.Function<double[]>() {
                // Firestore may run apply more than once when the transaction retries; this flag
                // keeps the document-creating write to one per setLike call.
                boolean mOnlyOneSet = false;
                @Override
                public double[] apply(Transaction transaction) throws FirebaseFirestoreException {
                    double newLike;
                    DocumentSnapshot snapshot = transaction.get(skinDocRef);

                    if (snapshot.exists()) {
                        // Example: a stored l of 7.0 becomes 8.0, written inside the transaction
                        // so a concurrent change makes Firestore retry rather than lose an
                        // increment.
                        newLike = snapshot.getDouble("l") + 1;
                        transaction.update(skinDocRef, "l", newLike);

                        // Success you get return array with double value for new likes
                        double[] result = new double[2];
                        // Only index 0 is filled; index 1 stays 0.0.
                        result[0] = newLike;
                        return result;
                    } else {
                        Log.e("214", "Transaction failed rly!");
                        // For a missing document, it is created outside the transaction with
                        // this like as its count, and null is returned.
                        if (!mOnlyOneSet) {
                            Map<String, Object> skinsData = new HashMap<>();
                            skinsData.put("l", 1);
                            mFireStoreDB.collection(MyConfig.SKINS_FIRESTORE_DB)
                                    .document(id + "_" + type)
                                    .set(skinsData);
                            mOnlyOneSet = true;

                        }
                        // Failed you get return null for value.
                        return null;
                    }
                }
            }).addOnSuccessListener(new OnSuccessListener<double[]>() {
                @Override
                public void onSuccess(double[] result) {
                    // This also runs when apply returned null for a missing document; result is
                    // then null.
                    Log.e("214", "Transaction success!");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // The like was not counted: the next like tries the server again.
                    FavoritesSkins skin = mSkinDao.queryBuilder().where(FavoritesSkinsDao.Properties.Skin.eq(id),
                            FavoritesSkinsDao.Properties.Type.eq(type)).unique();
                    if (skin != null) {
                        skin.setIsLikeServer(false);
                        mSkinDao.update(skin);
                    }
                }
            });
        }

        // This local write runs at once, before the transaction finishes, so isLikeServer is set
        // to true ahead of the result; the failure listener above turns it back to false later.
        FavoritesSkins skin = mSkinDao.queryBuilder().where(FavoritesSkinsDao.Properties.Skin.eq(id),
                                      FavoritesSkinsDao.Properties.Type.eq(type)).unique();
        if(skin == null){
            // A new row gets a null id for the DAO to assign and both flags true, matching the
            // else branch.
            mSkinDao.insertOrReplace(new FavoritesSkins(null, id, type, true, true));
        }else{
            skin.setIsLike(true);
            skin.setIsLikeServer(true);
            mSkinDao.update(skin);
        }
        updateLikeCount();


    }

    /**
     * Only the local like flag changes: the server count is not lowered, and for an existing row
     * isLikeServer keeps its value, so a later setLike does not add to the server count again.
     */
    public void setDisLike(int id, int type){
        FavoritesSkins skin = mSkinDao.queryBuilder().where(FavoritesSkinsDao.Properties.Skin.eq(id),
                FavoritesSkinsDao.Properties.Type.eq(type)).unique();
        if(skin == null){
            mSkinDao.insertOrReplace(new FavoritesSkins(null, id, type, false, true));
        }else{
            skin.setIsLike(false);
            mSkinDao.update(skin);
        }
        updateLikeCount();
    }

    /**
     * A skin with no local row counts as not liked.
     */
    public boolean getLike(int id, int type){
        FavoritesSkins skin = mSkinDao.queryBuilder().where(FavoritesSkinsDao.Properties.Skin.eq(id),
                FavoritesSkinsDao.Properties.Type.eq(type)).unique();
        if(skin == null){
            return false;
        }else{
            return skin.getIsLike();
        }
    }

    /**
     * A missing row means the like has never been sent, so setLike will try the server.
     */
    private boolean getLikeFromServer(int id, int type){
        FavoritesSkins skin = mSkinDao.queryBuilder().where(FavoritesSkinsDao.Properties.Skin.eq(id),
                FavoritesSkinsDao.Properties.Type.eq(type)).unique();
        if(skin == null){
            return false;
        }else{
            return skin.getIsLikeServer();
        }
    }

    /**
     * Attaches an edit record holding skin64 and the slim flag to the skin's favourites row,
     * creating that row first when there is none.
     */
    public void setEdit(int id, int type, boolean slim, String skin64){
        FavoritesSkins skin = mSkinDao.queryBuilder().where(FavoritesSkinsDao.Properties.Skin.eq(id),
                FavoritesSkinsDao.Properties.Type.eq(type)).unique();
        if(skin == null){
            mSkinDao.insertOrReplace(new FavoritesSkins(null, id, type, false, false));
            // After the insert, the recursive call finds the new row and takes the else branch, so
            // the recursion goes only one level deep.
            setEdit(id, type, slim, skin64);
        }else{
            // set new things
            // Stored as text in the default locale, so it does not sort in time order.
            String date = new SimpleDateFormat(MyConfig.DATE_FORMAT).format(new Date());
            // The title is the type's name plus the id: for type 1 and id 42, it is the name at
            // index 1 of TypesManager's list followed by " #42".
            EditSkins edit = new EditSkins(skin.getId(), TypesManager.getNameByType(type) + " #" + id,
                    slim, date, null, skin64);
            skin.setEditSkins(edit);
            mEditDao.insertOrReplace(edit);
            // getEdit later tests getEditSkins on this row for non-null, so the row is written
            // after the edit is attached.
            mSkinDao.insertOrReplace(skin);
            updateEditCount();
        }

    }

    public boolean getEdit(int id, int type){
        FavoritesSkins skin = mSkinDao.queryBuilder().where(FavoritesSkinsDao.Properties.Skin.eq(id),
                FavoritesSkinsDao.Properties.Type.eq(type)).unique();
        if(skin == null) return false;
        return skin.getEditSkins() != null;
    }

    /**
     * Posted on EventBus's default bus; each subscriber receives it on the thread its own thread
     * mode selects.
     */
    public void updateLikeCount(){
        EventBus.getDefault().post(new NotifyToMainActivity(MyConfig.NOTIFY_UPDATE_COUNT_LIKE));
    }

    public void updateEditCount(){
        EventBus.getDefault().post(new NotifyToMainActivity(MyConfig.NOTIFY_WHEN_PUT_TO_EDIT));
    }

    /**
     * Adds a standalone uploaded skin; unlike setEdit, it is not tied to any (id, type) pair and
     * posts no event.
     */
    public void insertSkinToCustomCollection(String name, boolean slim, String skin64){
        String dateInsert = new SimpleDateFormat(MyConfig.DATE_FORMAT).format(new Date());
        UploadSkins skin = new UploadSkins(null, name, slim, dateInsert, null, skin64);
        mUploadDao.insert(skin);
    }
}
