package com.norlavik.skinsmasterforminecraft.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkins;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The edit collection: one row per skin, beside its like. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Before
    public void newManagers() throws Exception {
        FreshApp.reset();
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
}
