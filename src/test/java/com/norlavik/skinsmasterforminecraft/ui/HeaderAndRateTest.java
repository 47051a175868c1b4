/*
 * Drives MainActivity under Robolectric with native graphics to check the tiled header background
 * and the rate dialog. Each test first resets shared state. start() destroys any earlier activity,
 * so only one controller is live at a time, and close() destroys the last one. rateDialog() turns
 * the network off, starts the activity and advances the main looper's clock by the rate delay. It
 * then returns the dialog found by its tag, or null.
 */
package com.norlavik.skinsmasterforminecraft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.norlavik.skinsmasterforminecraft.FreshApp.idle;
import static com.norlavik.skinsmasterforminecraft.FreshApp.offline;
import static com.norlavik.skinsmasterforminecraft.FreshApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.managers.BackgroundManager;
import com.norlavik.skinsmasterforminecraft.data.managers.PreferencesManager;
import com.norlavik.skinsmasterforminecraft.ui.activities.MainActivity;
import com.norlavik.skinsmasterforminecraft.ui.fragments.RateDialog;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import java.io.File;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The header background of tiled heads, and the rate dialog shown after its delay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeaderAndRateTest {

    /**
     * Holds the controller of the current activity; it stays null until start() runs.
     */
    private ActivityController<MainActivity> mController;

    @Before
    public void freshState() throws Exception {
        FreshApp.reset();
    }

    @After
    public void close() {
        if (mController != null) mController.pause().stop().destroy();
    }

    private MainActivity start() {
        // A second start() in the same test first takes the previous activity through pause, stop
        // and destroy.
        if (mController != null) mController.pause().stop().destroy();
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        return mController.get();
    }

    /** Starts offline (no background fetches) and waits out the rate dialog's delay. */
    private RateDialog rateDialog() {
        offline();
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyConfig.RATE_TIME_SHOW_DIALOG));
        return (RateDialog) mController.get().getSupportFragmentManager().findFragmentByTag("rate_dialog");
    }

    @Test
    public void backgroundIsTiledFrom54HeadsOfTheContentServerAndShownInTheHeader() throws Exception {
        ImageView header = start().findViewById(R.id.header_background);
        // Picasso hands its result over after a short delay of the main looper's clock.
        waitFor(() -> header.getDrawable() != null);

        // Nine tiles of 80 pixels give a width of 720, and six rows give a height of 480, so the
        // grid holds 54 heads.
        assertEquals(9 * 80, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
        // The file saved in the cache is decoded as well, so the check covers what was stored and
        // not only what is shown.
        Bitmap background = BitmapFactory.decodeFile(
                new File(RuntimeEnvironment.getApplication().getCacheDir(), BackgroundManager.FILE_NAME).getPath());
        assertEquals(6 * 80, background.getHeight());
        // Every tile is a head: its face (0xE0B08A) under the dark mask.
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 9; column++) {
                // The sample point sits 5 px in and 55 px down inside each 80 px tile, where the
                // face colour is expected.
                int pixel = background.getPixel(column * 80 + 5, row * 80 + 55);
                // The mask scales each channel by 143/255, so red 0xE0 = 224 becomes 224 * 143 /
                // 255 = 125 in integer math, and a difference of up to 9 is allowed.
                assertTrue("tile " + column + "," + row, Math.abs(Color.red(pixel) - 0xE0 * 143 / 255) < 10
                        && Math.abs(Color.green(pixel) - 0xB0 * 143 / 255) < 10
                        && Math.abs(Color.blue(pixel) - 0x8A * 143 / 255) < 10);
            }
        }
    }

    @Test
    public void offlineNothingIsFetched() throws Exception {
        // A bare socket on a free port serves as the host, so any request made while offline would
        // be accepted before the 1.5 s timeout.
        try (ServerSocket server = new ServerSocket(0)) {
            MyApp.getSharedPreferences().edit()
                    .putString(MyConfig.CONTENT_HOST, "http://127.0.0.1:" + server.getLocalPort()).commit();
            offline();
            BackgroundManager.getInstance().generateBackground();
            server.setSoTimeout(1500);
            try {
                // The test passes only if accept times out.
                server.accept();
                throw new AssertionError("a skin was fetched offline");
            } catch (SocketTimeoutException expected) {
            }
        }
        // After the main looper runs, no background file may exist in the cache.
        idle();
        assertFalse(BackgroundManager.getInstance().ifExists(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rateDialogAppearsAfterItsDelayOnlyWhileEnabledAndNoClosesIt() {
        PreferencesManager.getInstance().setEnabledRate(false);
        // With rating disabled, no dialog appears even after the full delay.
        assertNull(rateDialog());

        PreferencesManager.getInstance().setEnabledRate(true);
        offline();
        FragmentManager fm = start().getSupportFragmentManager();
        // One second before the delay runs out there is still no dialog, and the final second
        // brings it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyConfig.RATE_TIME_SHOW_DIALOG - 1000));
        assertNull(fm.findFragmentByTag("rate_dialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        RateDialog dialog = (RateDialog) fm.findFragmentByTag("rate_dialog");
        assertNotNull(dialog);

        dialog.getView().findViewById(R.id.rate_no).performClick();
        idle();

        // No closes the dialog but leaves rating enabled.
        assertNull(fm.findFragmentByTag("rate_dialog"));
        assertTrue(PreferencesManager.getInstance().getEnabledRate());
    }

    @Test
    public void fourStarsOpenTheMarketPageAndTurnRatingOff() {
        RateDialog dialog = rateDialog();

        ((RatingBar) dialog.getView().findViewById(R.id.rate_rating_bar)).setRating(4);
        idle();

        // The market intent is read from the shadow's record of activities that were started.
        Intent market = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.norlavik.skinsmasterforminecraft", market.getDataString());
        assertFalse(dialog.isAdded());
        assertFalse(PreferencesManager.getInstance().getEnabledRate());
    }

    @Test
    public void yesWithoutAMarketAppShowsTheToastAndTurnsRatingOff() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the market launch fails and the toast path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RateDialog dialog = rateDialog();

        dialog.getView().findViewById(R.id.rate_yes).performClick();
        idle();

        assertEquals("Couldn't launch the Google Play market", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        assertFalse(PreferencesManager.getInstance().getEnabledRate());
    }
}
