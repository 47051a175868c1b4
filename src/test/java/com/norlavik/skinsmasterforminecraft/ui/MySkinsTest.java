/*
 * Exercises the My skins screen, the main screen's button for adding an own skin, and the
 * favourites list under Robolectric with native graphics, so bitmaps hold real pixels. Every test
 * starts from FreshApp.reset(), then seeds rows through DBManager or the greenDAO session, drives
 * the row holders' listeners as their menus would, and reads rows back from the DAOs. The helpers
 * make a solid-colour bitmap of any size, press the positive button of the latest dialog and then
 * drain the main looper, and find the first EditText in a view tree. Before a row is reloaded,
 * detachAll() is called so that load() reads the stored values instead of the entity greenDAO
 * already holds.
 */
package com.norlavik.skinsmasterforminecraft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.norlavik.skinsmasterforminecraft.FreshApp.idle;
import static com.norlavik.skinsmasterforminecraft.FreshApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkins;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkins;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyWhenCloseFullSkin;
import com.norlavik.skinsmasterforminecraft.data.managers.CacheEditManager;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.PreferencesManager;
import com.norlavik.skinsmasterforminecraft.ui.activities.FavoritesActivity;
import com.norlavik.skinsmasterforminecraft.ui.activities.MainActivity;
import com.norlavik.skinsmasterforminecraft.ui.activities.MySkinsActivity;
import com.norlavik.skinsmasterforminecraft.ui.adapters.EditItemsAdapter;
import com.norlavik.skinsmasterforminecraft.ui.viewholders.EditItemsHolder;
import com.norlavik.skinsmasterforminecraft.utils.Base64Util;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** My skins (both kinds, previews, convert, rename, delete), the own skin FAB, favourites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySkinsTest {

    /**
     * Runs before each test, so rows from an earlier test can't shift counts or the row that
     * loadAll().get(0) returns.
     */
    @Before
    public void newManagers() throws Exception {
        FreshApp.reset();
    }

    private static Bitmap skin(int width, int height) {
        // One opaque colour everywhere, so any pixel compares; the sizes used are 64x64 for a
        // current skin, 64x32 for an old one and 40x40 for a picture that isn't a skin.
        Bitmap skin = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        skin.eraseColor(Color.rgb(40, 120, 200));
        return skin;
    }

    private static AlertDialog confirm() {
        // Acts on whichever dialog was shown last, so the caller must open the dialog just before;
        // idle() then runs the work the click posted before the caller asserts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null when the tree
     * has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mySkinsListsBothKindsWithPreviewsAndMenuActionsChangeTheirRows() throws Exception {
        // The same encoded skin goes into one own upload row and one edit-collection row.
        String skin64 = Base64Util.encodeBase64(skin(64, 64));
        DBManager.getInstance().insertSkinToCustomCollection("Own", false, skin64);
        DBManager.getInstance().setEdit(3, 2, false, skin64);
        UploadSkinsDao uploads = MyApp.getDaoSession().getUploadSkinsDao();
        EditSkinsDao edits = MyApp.getDaoSession().getEditSkinsDao();
        // After the reset and the two inserts, each DAO holds one row, so get(0) is that row.
        UploadSkins upload = uploads.loadAll().get(0);
        EditSkins edit = edits.loadAll().get(0);

        MySkinsActivity activity = Robolectric.buildActivity(MySkinsActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_skins_recycle);
        CacheEditManager cache = new CacheEditManager(activity);
        // Previews render in the background and store a HashIcon key when they are done; the wait
        // ends once both rows have a key, and idle() then lets the adapter rebind.
        waitFor(() -> uploads.queryBuilder().where(UploadSkinsDao.Properties.HashIcon.isNotNull()).count()
                + edits.queryBuilder().where(EditSkinsDao.Properties.HashIcon.isNotNull()).count() == 2);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The own skin is at position 0 and the edit-collection skin at position 1, as the name
        // and uploadText checks confirm.
        EditItemsHolder own = (EditItemsHolder) list.findViewHolderForAdapterPosition(0);
        EditItemsHolder edited = (EditItemsHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Own", own.artistName.getText().toString());
        assertEquals(View.VISIBLE, own.uploadText.getVisibility());
        assertNotNull(cache.getFileFromKey(edit.getHashIcon()));
        assertNotNull(own.artistPreview.getDrawable());
        assertNotNull(edited.artistPreview.getDrawable());

        // Steve / Alex: the flag flips and the preview of the old model is dropped.
        String oldPreview = edit.getHashIcon();
        // onChangeType opens a confirmation; only after confirm() does the flag change and the old
        // preview file go.
        edited.mListener.onChangeType(1);
        confirm();
        // Without detachAll() the DAO could hand back the entity it already holds, with the old
        // flag.
        edits.detachAll();
        assertTrue(edits.load(edit.getId()).getIsSteve());
        assertNull(cache.getFileFromKey(oldPreview));

        // Rename: an empty name is refused with the error toast, a name is stored.
        own.mListener.onRename(0);
        confirm();
        assertEquals(activity.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Own", uploads.load(upload.getId()).getName());
        own.mListener.onRename(0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is found by type in the dialog's view tree.
        editText(rename.getWindow().getDecorView()).setText("Knight");
        confirm();
        uploads.detachAll();
        assertEquals("Knight", uploads.load(upload.getId()).getName());

        // Delete after confirmation: row and list entry go. The title colour helper skips the
        // framework divider a support dialog lacks.
        edited.mListener.onClickRemove(1);
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        // Called directly on the support dialog; the icon must end up with a colour filter even
        // though the dialog has no framework title divider.
        EditItemsAdapter.colorAlertDialogTitle(delete, Color.RED);
        assertNotNull(((ImageView) delete.findViewById(android.R.id.icon)).getColorFilter());
        confirm();
        // After the delete, only the own row is left in the list.
        assertEquals(0, edits.count());
        assertEquals(1, list.getAdapter().getItemCount());

        // Clearing the preview cache drops its files and keeps the folder for the next preview.
        cache.deleteAll();
        // File.list() returns null for a missing folder, so a length of 0 shows that the folder is
        // still there and empty.
        assertEquals(0, new File(activity.getCacheDir(), "CacheImages").list().length);
        // Saving after deleteAll() works only because the folder was kept.
        cache.saveBitmapToDiskCache("next", skin(64, 64));
        assertNotNull(cache.getFileFromKey("next"));
    }

    @Test
    public void previewsRenderedWhileAnEarlierRowIsDeletedLandOnTheirOwnSkins() throws Exception {
        String skin64 = Base64Util.encodeBase64(skin(64, 64));
        DBManager.getInstance().insertSkinToCustomCollection("Own", false, skin64);
        DBManager.getInstance().setEdit(3, 2, false, skin64);
        // The executor only collects AsyncTask bodies, so both preview renders are held back until
        // after the delete.
        List<Runnable> renders = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(renders::add);
        MySkinsActivity activity = Robolectric.buildActivity(MySkinsActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_skins_recycle);

        ((EditItemsHolder) list.findViewHolderForAdapterPosition(0)).mListener.onClickRemove(0);
        confirm();
        // The held renders run only now; the edit row's preview must land on its own key and
        // holder, not on the deleted row's.
        for (Runnable render : renders) render.run();
        idle();

        // The edit DAO holds only this row, and its HashIcon must resolve to a cached file.
        EditSkins edit = MyApp.getDaoSession().getEditSkinsDao().loadAll().get(0);
        assertNotNull(new CacheEditManager(activity).getFileFromKey(edit.getHashIcon()));
        assertNotNull(((EditItemsHolder) list.findViewHolderForAdapterPosition(0)).artistPreview.getDrawable());
    }

    @Test
    public void fabRefusesANonSkinAndStoresAnOldSkinConvertedAfterPaying() throws Exception {
        // Three diamonds, so the one paid for the converted skin leaves two.
        PreferencesManager.getInstance().setDiamonds(3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        File picture = new File(activity.getCacheDir(), "picked.png");

        // The 40x40 picture must be refused; the 64x32 one is accepted and stored after
        // conversion.
        Bitmap[] picks = {skin(40, 40), skin(64, 32)};
        for (Bitmap pick : picks) {
            // For each picture, the button starts a GET_CONTENT request; the test writes the
            // bitmap as a PNG into the cache folder and answers the request with that file's URI.
            activity.findViewById(R.id.add_float_button_skins).performClick();
            idle();
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            try (FileOutputStream out = new FileOutputStream(picture)) {
                pick.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            idle();
            // Only the 40x40 pick shows the not_a_skin message, and no payment dialog opens for
            // it.
            if (pick.getWidth() == 40) {
                TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                assertEquals(activity.getString(R.string.not_a_skin), message.getText().toString());
                assertNull(activity.getSupportFragmentManager().findFragmentByTag("diamonds_menu"));
            }
        }

        // The payment dialog, tagged "diamonds_menu", comes from the 64x32 pick.
        android.support.v4.app.DialogFragment pay = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("diamonds_menu");
        pay.getDialog().findViewById(R.id.button_add_edit_skin).performClick();
        idle();

        // Paying costs one diamond: 3 becomes 2, and one upload row is stored.
        assertEquals(2, PreferencesManager.getInstance().getDiamonds());
        UploadSkins stored = MyApp.getDaoSession().getUploadSkinsDao().loadAll().get(0);
        assertEquals(1, MyApp.getDaoSession().getUploadSkinsDao().count());
        // The stored skin decodes 64 pixels high, so the 64x32 picture was converted before being
        // stored.
        assertEquals(64, Base64Util.decodeBase64WithoutSubString(stored.getSkin64()).getHeight());
        assertFalse(stored.getIsSteve());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's My skins item shows the stored count through the menu_my_skins_count
        // format, here 1.
        assertEquals(activity.getString(R.string.menu_my_skins_count, 1),
                toolbar.getMenu().findItem(R.id.menu_my_skins).getTitle().toString());
    }

    @Test
    public void favouritesListExactlyTheLikedSkinsAndFollowAClosedCard() {
        DBManager db = DBManager.getInstance();
        // Three likes, then the dislike of (9, 2) leaves two liked skins for the list.
        db.setLike(5, 1);
        db.setLike(7, 3);
        db.setLike(9, 2);
        db.setDisLike(9, 2);

        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.favorites_recycle);
        assertEquals(2, list.getAdapter().getItemCount());

        // The dislike alone doesn't change the open list; it updates when the event posted on
        // closing a full card arrives, dropping to one.
        db.setDisLike(5, 1);
        EventBus.getDefault().post(new NotifyWhenCloseFullSkin(0, MyConfig.TYPE_MULTIPLY));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
