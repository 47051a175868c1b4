/*
 * Drives SkinEditor under Robolectric, opened with the intent that tapping Edit on a My skins row
 * starts. Page callbacks are called directly on the object registered on the WebView as "Android",
 * as the page's scripts would call them; some buttons are pressed with a raw down and up touch
 * pair, others with performClick. openFromMySkins keeps the ActivityController in a field so the
 * recreation test can recreate the same editor. Every test starts from FreshApp.reset().
 */
package com.norlavik.skinsmasterforminecraft.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.norlavik.skinsmasterforminecraft.FreshApp.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkins;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkins;
import com.norlavik.skinsmasterforminecraft.data.managers.CacheEditManager;
import com.norlavik.skinsmasterforminecraft.ui.viewholders.EditItemsHolder;
import com.norlavik.skinsmasterforminecraft.ui.views.skineditor.ColorPicker;
import com.norlavik.skinsmasterforminecraft.ui.views.skineditor.ResourceInterface;
import com.norlavik.skinsmasterforminecraft.utils.Base64Util;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The skin editor opened from a My skins row, driven as its page would drive it through the
 * "Android" object, and through its buttons and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinEditorTest {

    /**
     * Set by openFromMySkins; recreate() on it rebuilds the editor that the test opened.
     */
    private ActivityController<SkinEditor> controller;

    @Before
    public void freshState() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void opensTheRowsSkinAndPageAndSendsTheSkinWhenThePageHasLoaded() {
        // With ownSkin false, the editor opens from the edit-collection row, which holds this
        // green skin.
        String skin = skin(Color.GREEN);
        SkinEditor editor = openFromMySkins(skin, false);

        WebView web = editor.findViewById(R.id.webView);
        // The edit row opens steve.html, while the own row in the save test opens alex.html.
        assertEquals("file:///android_asset/steve.html", shadowOf(web).getLastLoadedUrl());
        SkinGLSurfaceView preview = editor.findViewById(R.id.previewEdit);
        // The 3D preview renders the row's skin, so a pixel inside it reads green.
        assertEquals(Color.GREEN, preview.mRenderer.getBmp().getPixel(10, 10));

        // The skin goes to the page that finished loading; tool and colour go to the editor's page.
        WebView loaded = new WebView(editor);
        shadowOf(web).getWebViewClient().onPageFinished(loaded, "file:///android_asset/steve.html");
        // The script carries the encoded skin with its line breaks removed, so the expected text
        // strips them too.
        assertTrue(shadowOf(loaded).getLastLoadedUrl().contains("$('#SkinLoader').attr('src', 'data:image/png;base64,"
                + skin.replace("\n", "") + "')"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("'rgb(255,0,0)'"));
    }

    @Test
    public void pageCallsFillTheColourHistoryCountStrokesAndUndoThem() {
        SkinEditor editor = openFromMySkins(skin(Color.GREEN), false);
        ResourceInterface android = page(editor);

        // Clicking the same colour twice leaves one history entry; the colour becomes the main
        // colour and the colour panel is shown.
        android.onClickBlock("#0000ff");
        android.onClickBlock("#0000ff");
        assertEquals(1, editor.mParse.size());
        assertEquals(Color.BLUE, editor.getMainColor());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.colorPanel).getVisibility());

        // A stroke counts on each onClickItem, whether or not onTouchItem came first, so c1 and c2
        // give 2, which the counter TextView shows.
        android.onTouchItem("c1");
        android.arrayOfPaint("c1", "#00ff00");
        android.onClickItem("c1");
        android.onTouchEnd();
        android.arrayOfPaint("c2", "#00ff00");
        android.onClickItem("c2");
        assertEquals(2, editor.countClick);
        assertEquals("2", ((TextView) editor.findViewById(R.id.textView)).getText().toString());

        // Back undoes the last stroke: the count drops to 1, c1 stays in the undo list, and the
        // editor asks the page to report the skin through getBitmapFromSkin.
        touch(editor.findViewById(R.id.backButton));
        assertEquals(1, editor.countClick);
        assertEquals(1, editor.mDataList.size());
        assertEquals("c1", String.valueOf(editor.mDataList.get(0).name));
        assertEquals("1", ((TextView) editor.findViewById(R.id.textView)).getText().toString());
        assertTrue(shadowOf((WebView) editor.findViewById(R.id.webView)).getLastLoadedUrl()
                .contains("Android.getBitmapFromSkin"));
    }

    @Test
    public void saveWritesTheReportedSkinIntoItsRowAndPreview() {
        // With ownSkin true the own row opens, and its page is alex.html.
        SkinEditor editor = openFromMySkins(skin(Color.GREEN), true);
        WebView web = editor.findViewById(R.id.webView);
        assertEquals("file:///android_asset/alex.html", shadowOf(web).getLastLoadedUrl());

        // The page reports a blue skin; saving writes it to the own row and sets its lastUpdate,
        // while the edit row keeps green.
        page(editor).getBitmapFromSkin("data:image/png;base64," + skin(Color.BLUE));
        touch(editor.findViewById(R.id.saveButton));

        UploadSkins row = MyApp.getDaoSession().getUploadSkinsDao().loadAll().get(0);
        assertEquals(Color.BLUE, Base64Util.decodeBase64WithoutSubString(row.getSkin64()).getPixel(10, 10));
        assertFalse(row.getLastUpdate().isEmpty());
        EditSkins other = MyApp.getDaoSession().getEditSkinsDao().loadAll().get(0);
        assertEquals(Color.GREEN, Base64Util.decodeBase64WithoutSubString(other.getSkin64()).getPixel(10, 10));
        // The preview is the figure's front and back, 8 screen pixels a skin pixel: (6, 10) is the body.
        Bitmap preview = BitmapFactory.decodeFile(new CacheEditManager(editor).getFileFromKey(row.getHashIcon()).getPath());
        // The sample point is (6 * 8 + 4, 10 * 8 + 4) = (52, 84), the middle of the 8x8 block
        // drawn for figure cell (6, 10).
        assertEquals(Color.BLUE, preview.getPixel(6 * 8 + 4, 10 * 8 + 4));
    }

    @Test
    public void recreationKeepsHistoryStrokesUndoListAndSkin() {
        SkinEditor editor = openFromMySkins(skin(Color.GREEN), false);
        ResourceInterface android = page(editor);
        android.onClickBlock("#0000ff");
        android.arrayOfPaint("c1", "#00ff00");
        android.onClickItem("c1");
        android.getBitmapFromSkin("data:image/png;base64," + skin(Color.BLUE));

        // recreate() destroys the editor and builds a new one; that instance must restore the
        // count, the colour history, the undo list, the colour panel and the last reported skin in
        // its preview.
        controller.recreate();
        SkinEditor again = controller.get();
        assertEquals(1, again.countClick);
        assertEquals("1", ((TextView) again.findViewById(R.id.textView)).getText().toString());
        assertEquals(Color.BLUE, (int) again.mParse.get(0));
        assertEquals("c1", String.valueOf(again.mDataList.get(0).name));
        assertEquals(View.VISIBLE, again.findViewById(R.id.colorPanel).getVisibility());
        SkinGLSurfaceView preview = again.findViewById(R.id.previewEdit);
        assertEquals(Color.BLUE, preview.mRenderer.getBmp().getPixel(10, 10));
    }

    @Test
    public void dialogsSetColourPartAndPreviewOptions() {
        SkinEditor editor = openFromMySkins(skin(Color.GREEN), false);

        // The edit button opens the picker tagged "colorpick"; setting yellow, choosing the bucket
        // and applying gives mode 2, a yellow main colour and yellow as the first history entry.
        touch(editor.findViewById(R.id.editButton));
        DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("colorpick");
        ((ColorPicker) picker.getView().findViewById(R.id.advancedPicker)).setColor(Color.YELLOW);
        picker.getView().findViewById(R.id.bucketAdvanced).performClick();
        picker.getView().findViewById(R.id.buttonAppleColorPick).performClick();
        assertEquals(2, editor.getCurrentMode());
        assertEquals(Color.YELLOW, editor.getMainColor());
        assertEquals(Color.YELLOW, (int) editor.mParse.get(0));

        // The part dialog "models_skins": choosing the head overlay sets statePick to 6 and sends
        // a resetCamera script to the page.
        editor.findViewById(R.id.chooseModel).performClick();
        idle();
        DialogFragment parts = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("models_skins");
        parts.getView().findViewById(R.id.overlayHead).performClick();
        assertEquals(6, editor.statePick);
        assertTrue(shadowOf((WebView) editor.findViewById(R.id.webView)).getLastLoadedUrl().contains("resetCamera"));

        // Checking checkRun in "options_skins" writes show_run right away, without another button
        // press.
        editor.findViewById(R.id.optionSetting).performClick();
        idle();
        DialogFragment options = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("options_skins");
        ((CheckBox) options.getView().findViewById(R.id.checkRun)).setChecked(true);
        assertTrue(MyApp.getSharedPreferences().getBoolean("show_run", false));
    }

    @Test
    public void closeAsksBeforeLeaving() {
        // Close only asks: the editor keeps running until the positive button is pressed.
        SkinEditor editor = openFromMySkins(skin(Color.GREEN), false);
        touch(editor.findViewById(R.id.closeButton));
        assertFalse(editor.isFinishing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        // The default passed is true, so reading false shows that the value was stored.
        assertFalse(MyApp.getSharedPreferences().getBoolean("exit_without_save", true));
    }

    /**
     * Adds an own skin and an edit-collection skin, taps Edit on one of them in My skins (own
     * skins come first) and opens the editor with the intent that tap starts.
     */
    private SkinEditor openFromMySkins(String skin, boolean ownSkin) {
        // Both rows hold the same skin, with fixed preview keys.
        MyApp.getDaoSession().getUploadSkinsDao().insert(new UploadSkins(null, "own", true, "", "upload-hash", skin));
        MyApp.getDaoSession().getEditSkinsDao().insert(new EditSkins(null, "edit", false, "", "edit-hash", skin));
        // Built without a "type" extra.
        MySkinsActivity mySkins = Robolectric.buildActivity(MySkinsActivity.class).setup().get();
        RecyclerView list = mySkins.findViewById(R.id.my_skins_recycle);
        // The holder is created through the adapter but not bound; its listener starts the editor
        // for the given position, and the shadow captures that intent.
        int position = ownSkin ? 0 : 1;
        EditItemsHolder row = (EditItemsHolder) list.getAdapter()
                .onCreateViewHolder(list, list.getAdapter().getItemViewType(position));
        row.mListener.onClickEdit(position);
        Intent intent = shadowOf(mySkins).getNextStartedActivity();
        // setup() takes the editor through create, start and resume; the controller is kept for
        // recreate().
        controller = Robolectric.buildActivity(SkinEditor.class, intent).setup();
        return controller.get();
    }

    private static ResourceInterface page(SkinEditor editor) {
        // The object the editor registered under the JavaScript name "Android".
        return (ResourceInterface) shadowOf((WebView) editor.findViewById(R.id.webView)).getJavascriptInterface("Android");
    }

    private static void touch(View button) {
        // A down at time 0 and an up at 10 ms at the same point form a tap; idle() then runs the
        // work it posted.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private static String skin(int color) {
        // A 64x64 skin in one colour, encoded as the rows store it.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return Base64Util.encodeBase64(bitmap);
    }
}
