/*
 * Checks three things: saving a skin to the public gallery folder, installing it into Minecraft's
 * files, and the head and figure bitmaps drawn from it. The NATIVE graphics mode gives real pixel
 * and PNG work, so bitmaps built by skin() can be read back pixel by pixel. freshState mounts
 * external storage and points the public folders into it; mGame is the game's folder there, and
 * options() reads the options file that install edits. The card test goes from FullSkinFragment
 * through InstallFragment to the notification, the saved file and the game files. The other tests
 * call InstallFragment, InstallSkinToMine and SkinRender directly.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.norlavik.skinsmasterforminecraft.FreshApp.click;
import static com.norlavik.skinsmasterforminecraft.FreshApp.offline;
import static com.norlavik.skinsmasterforminecraft.FreshApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.ui.activities.MainActivity;
import com.norlavik.skinsmasterforminecraft.utils.Base64Util;
import com.norlavik.skinsmasterforminecraft.utils.InstallSkinToMine;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinRender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Download to the gallery, install into Minecraft, and the head and figure renders they show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstallTest {

    /**
     * Three settings lines. Only the value of game_skintypefull is expected to change on install:
     * to Standard_Custom for classic arms or to Standard_CustomSlim for slim ones.
     */
    private static final String OPTIONS = "mp_username:Steve\ngame_skintypefull:Standard_Steve\ngfx_fancygraphics:1\n";

    private ActivityController<MainActivity> mController;
    /**
     * Only a path until a test calls mkdirs, so a test can check what install does when the folder
     * is missing.
     */
    private File mGame;

    @Before
    public void freshState() throws Exception {
        FreshApp.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, public folders lie in external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        mGame = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
    }

    @After
    public void close() {
        // mController stays null in the test that never starts the activity.
        if (mController != null) mController.pause().stop().destroy();
    }

    private FragmentManager start() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        return mController.get().getSupportFragmentManager();
    }

    private String options() throws Exception {
        return new String(Files.readAllBytes(new File(mGame, "options.txt").toPath()), StandardCharsets.UTF_8);
    }

    /** A 64x64 classic skin: red face, one blue hat pixel, green arms, body front cyan, back yellow. */
    private static Bitmap skin() {
        // Regions follow the 64x64 skin layout: face at (8, 8), hat front at (40, 8) so (41, 9) is
        // hat pixel (1, 1), right arm block at (40, 16), body front at (20, 20) and body back at
        // (32, 20). The arm block is filled to its last columns, so the arms count as classic.
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        fill(skin, Color.RED, 8, 8, 8, 8);
        skin.setPixel(41, 9, Color.BLUE);
        fill(skin, Color.GREEN, 40, 16, 16, 16);
        fill(skin, Color.CYAN, 20, 20, 8, 12);
        fill(skin, Color.YELLOW, 32, 20, 8, 12);
        return skin;
    }

    /**
     * Fills the w by h block whose top-left corner is (x, y); the end bounds are exclusive.
     */
    private static void fill(Bitmap bitmap, int color, int x, int y, int w, int h) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) bitmap.setPixel(i, j, color);
        }
    }

    @Test
    public void cardDownloadSavesTheSkinAndInstallWritesItIntoTheGame() throws Exception {
        // With the game folder, its options file and write permission all present, both download
        // and install can succeed.
        mGame.mkdirs();
        Files.write(new File(mGame, "options.txt").toPath(), OPTIONS.getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentManager fm = start();
        // Girls skin 2 of the content stand-in has slim arms.
        FullSkinFragment card = FullSkinFragment.newInstance(2, 2, 2, false, false);
        fm.beginTransaction().add(card, MyConfig.SKINS_CARD_FRAGMENT_TAG).commitNow();
        // The click is retried inside the condition until the full_skin fragment appears.
        waitFor(() -> {
            click(card.getDialog().findViewById(R.id.download_card_skin));
            return fm.findFragmentByTag("full_skin") != null;
        });
        InstallFragment install = (InstallFragment) fm.findFragmentByTag("full_skin");
        View preview = install.getView().findViewById(R.id.skin_preview_download);
        waitFor(() -> preview.getBackground() != null);
        // 80 pixels wide: the 8-pixel face at 10 screen pixels a skin pixel, as getHeadFrontOfSkin
        // gives below.
        assertEquals(80, ((BitmapDrawable) preview.getBackground()).getBitmap().getWidth());

        click(install.getView().findViewById(R.id.download_card));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 5239 is the id of the download notification; the test waits until its text reads
        // Downloaded.
        waitFor(() -> shadowOf(manager).getNotification(5239) != null
                && "Downloaded.".equals(shadowOf(shadowOf(manager).getNotification(5239)).getContentText().toString()));
        assertEquals("The skin has been saved to the Skin Master Skins folder", ShadowToast.getTextOfLatestToast());
        // Saved as type name, space, number and .png in MAIN_FOLDER, under the public directory
        // set in freshState.
        File saved = new File(Environment.getExternalStoragePublicDirectory(MyConfig.MAIN_FOLDER), "Girls 2.png");
        Bitmap skin = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(64, skin.getHeight());
        // isSteveSkin false means slim arms, matching the girls skin.
        assertFalse(SkinRender.isSteveSkin(skin));
        Notification done = shadowOf(manager).getNotification(5239);
        assertEquals("Skin: Girls 2", shadowOf(done).getContentTitle().toString());
        // The picture is the front and back figures' 36x32 frame (scaled down for the notification).
        Bitmap picture = ((BitmapDrawable) done.getLargeIcon().loadDrawable(RuntimeEnvironment.getApplication())).getBitmap();
        // 36 / 32 = 1.125; the tolerance allows for rounding when the frame is scaled down.
        assertEquals(36f / 32, (float) picture.getWidth() / picture.getHeight(), 0.05);

        click(install.getView().findViewById(R.id.install_card));

        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric records here the package last passed to killBackgroundProcesses, so install
        // asked for the game's process to be stopped.
        assertEquals("com.mojang.minecraftpe", shadowOf(am).getBackgroundPackage());
        // custom.png gets the same bytes as the gallery file, and because the skin is slim the
        // options get Standard_CustomSlim.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(new File(mGame, "custom.png").toPath()));
        assertEquals(OPTIONS.replace("Standard_Steve", "Standard_CustomSlim"), options());
        assertEquals("Skin installed! Choose the custom skin in Minecraft", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithoutPermissionOnlyAsksForItAndAFileNotWrittenIsNotReportedDone() throws Exception {
        offline();
        FragmentManager fm = start();
        // The install screen receives the skin as Base64 of skin(), so no card or download is
        // needed.
        InstallFragment install = InstallFragment.newInstance(
                Base64Util.encodeBase64(skin()), 5, 1);
        fm.beginTransaction().add(install, "full_skin").commitNow();

        click(install.getView().findViewById(R.id.download_card));

        // Without WRITE_EXTERNAL_STORAGE the click only requests that permission, and no toast
        // means nothing was saved or reported.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(mController.get()).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowToast.getLatestToast());

        // Allowed, but a folder stands where the PNG would go: no notification tells it is done.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A directory with the PNG's own name makes the file write fail; mkdirs returning true
        // proves the directory was created.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(MyConfig.MAIN_FOLDER),
                TypesManager.getNameByType(1) + " 5.png").mkdirs());
        click(install.getView().findViewById(R.id.download_card));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the notification leaves its Downloading... state, whether removed or
        // changed, then requires it to be removed, so a failed write never shows as done.
        waitFor(() -> shadowOf(manager).getNotification(5239) == null || !"Downloading...".equals(
                shadowOf(shadowOf(manager).getNotification(5239)).getContentText().toString()));
        assertNull(shadowOf(manager).getNotification(5239));
    }

    @Test
    public void installSetsTheClassicTypeAndFailsWithoutOptionsOrItsKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No game folder yet, so install reports Error!.
        InstallSkinToMine.Install(context, skin());
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());

        mGame.mkdirs();
        // Folder present but no options file: still Error!, yet custom.png exists, so the image is
        // written before the options are read.
        InstallSkinToMine.Install(context, skin());
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(mGame, "custom.png").exists());

        // Options without game_skintypefull: Error!, and the file is left byte for byte, CRLF
        // included.
        Files.write(new File(mGame, "options.txt").toPath(), "mp_username:Steve\r\n".getBytes(StandardCharsets.UTF_8));
        InstallSkinToMine.Install(context, skin());
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertEquals("mp_username:Steve\r\n", options());

        Files.write(new File(mGame, "options.txt").toPath(), OPTIONS.getBytes(StandardCharsets.UTF_8));
        InstallSkinToMine.Install(context, skin());
        // skin() has full arm columns, so the classic value Standard_Custom is set and the rest of
        // the file is unchanged.
        assertEquals(OPTIONS.replace("Standard_Steve", "Standard_Custom"), options());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        skin().compress(Bitmap.CompressFormat.PNG, 100, png);
        // The written file equals a quality-100 PNG of the same bitmap.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(mGame, "custom.png").toPath()));
    }

    /** The pixel of the download picture at frame position (x, y), 8 screen pixels a skin pixel. */
    private static int at(Bitmap picture, int x, int y) {
        // The +4 samples the middle of each 8x8 block, away from the block edges.
        return picture.getPixel(x * 8 + 4, y * 8 + 4);
    }

    @Test
    public void rendersShowTheHeadAndTheFiguresFrontAndBackWithClassicOrSlimArms() {
        Bitmap head = SkinRender.getHeadFrontOfSkin(skin());
        // 80 = 8 face pixels at 10 screen pixels each. (5, 5) is face pixel (0, 0), and (15, 15)
        // is hat pixel (1, 1), so the hat is drawn over the face.
        assertEquals(80, head.getHeight());
        assertEquals(Color.RED, head.getPixel(5, 5));
        assertEquals(Color.BLUE, head.getPixel(15, 15));
        // An old 64x32 skin has its face in the same place.
        assertEquals(Color.RED, SkinRender.getHeadFrontOfSkin(Bitmap.createBitmap(skin(), 0, 0, 64, 32)).getPixel(75, 75));

        Bitmap classic = SkinRender.overlay(SkinRender.renderBodyFront(skin(), false), SkinRender.renderBackFront(skin(), false));
        // 36 by 32 skin pixels at 8 each. The front figure takes columns 0-15 (arm 4, body 8, arm
        // 4) and the back figure 20-35, so columns 6 and 26 are body, 0 and 32 are arm, and (5, 1)
        // is the hat over the face.
        assertEquals(36 * 8, classic.getWidth());
        assertEquals(32 * 8, classic.getHeight());
        assertEquals(Color.CYAN, at(classic, 6, 10));
        assertEquals(Color.YELLOW, at(classic, 26, 10));
        assertEquals(Color.BLUE, at(classic, 5, 1));
        assertEquals(Color.RED, at(classic, 6, 2));
        assertEquals(Color.GREEN, at(classic, 0, 10));
        assertEquals(Color.GREEN, at(classic, 32, 10));

        Bitmap slim = SkinRender.overlay(SkinRender.renderBodyFront(skin(), true), SkinRender.renderBackFront(skin(), true));
        // Slim arms are 3 columns wide, so the outermost columns 0 and 35 are empty while column 1
        // is arm.
        assertEquals(Color.TRANSPARENT, at(slim, 0, 10));
        assertEquals(Color.GREEN, at(slim, 1, 10));
        assertEquals(Color.TRANSPARENT, at(slim, 35, 10));
    }
}
