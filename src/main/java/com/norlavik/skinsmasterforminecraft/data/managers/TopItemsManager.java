/*
 * Loads the Firestore skin documents with the highest like counts, up to 100 of them, once, when
 * the single instance is first created, and turns each document id back into a TypesData pair. The
 * query runs asynchronously, so getLikesTop returns an empty list until it completes. Callers that
 * need the result should listen for NotifyTopSkins, which is posted after the load whether or not
 * it succeeded.
 */
package com.norlavik.skinsmasterforminecraft.data.managers;

import android.support.annotation.NonNull;

import com.norlavik.skinsmasterforminecraft.data.dto.TypesData;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyTopSkins;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TopItemsManager {

    private static TopItemsManager INSTANCE;
    /**
     * Filled only by the query callback; it is handed out and posted by reference, so every
     * receiver sees the same list.
     */
    private ArrayList<TypesData> likesTop;
    private FirebaseFirestore mFireStoreDB;

    private TopItemsManager() {
        likesTop = new ArrayList<>();
        mFireStoreDB = FirebaseFirestore.getInstance();
        // Starting the query here means it runs once per instance; no method reloads it.
        getTopItems();
    }

    public static TopItemsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TopItemsManager.class) {
                if (INSTANCE == null) INSTANCE = new TopItemsManager();
            }
        }
        return INSTANCE;
    }

    public ArrayList<TypesData> getLikesTop() {
        return likesTop;
    }

    private void getTopItems() {
        mFireStoreDB.collection(MyConfig.SKINS_FIRESTORE_DB)
                .orderBy("l", Query.Direction.DESCENDING).limit(100)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed query (e.g. offline) has no result: the list stays empty.
                        if (task.isSuccessful()) {
                            for(DocumentSnapshot document : task.getResult()){
                                // Split
                                int indexOfUnderline = document.getId().indexOf("_");
                                int id = Integer.valueOf(document.getId().substring(0, indexOfUnderline));
                                int type = Integer.valueOf(document.getId().substring(indexOfUnderline+1));
                                likesTop.add(new TypesData(id, type));
                            }
                        }
                        EventBus.getDefault().post(new NotifyTopSkins(likesTop));
                    }
                });
    }

}
