/*
 * Drives MainActivity under Robolectric to check how the diamond balance kept in
 * PreferencesManager is spent, raised and shown. Each test resets the app through FreshApp and
 * calls start to seed a balance before the activity is built. It then clicks through the card, the
 * spend menu (tag diamonds_menu) or the diamonds screen (tag diamonds_get), and checks the stored
 * balance, which fragments remain and the toolbar title. Failure feedback is checked through
 * shakes, which steps the main looper until a view has an animation.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.norlavik.skinsmasterforminecraft.FreshApp.click;
import static com.norlavik.skinsmasterforminecraft.FreshApp.idle;
import static com.norlavik.skinsmasterforminecraft.FreshApp.offline;
import static com.norlavik.skinsmasterforminecraft.FreshApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.PreferencesManager;
import com.norlavik.skinsmasterforminecraft.ui.activities.MainActivity;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Spending diamonds, the diamonds screen (buy, free diamonds, admin) and the toolbar balance. */
@RunWith(RobolectricTestRunner.class)
public class DiamondsTest {

    /**
     * Set by start; it stays null in a test that fails before start, which close checks.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @Before
    public void freshState() throws Exception {
        FreshApp.reset();
    }

    @After
    public void close() {
        // Pause, stop and destroy follow the lifecycle order, so each test's activity is torn down
        // before the next reset.
        if (mController != null) mController.pause().stop().destroy();
    }

    private void start(int diamonds) {
        offline();
        // Seeded before setup so the activity reads this balance when its toolbar is first built.
        PreferencesManager.getInstance().setDiamonds(diamonds);
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        idle();
    }

    /** True once the view runs an animation (the shake); runs main-looper tasks one by one meanwhile. */
    private static boolean shakes(View view) throws InterruptedException {
        // At most 100 rounds, and an idle round sleeps 50 ms, so a view that never animates fails
        // after at most about 5 seconds of sleeping.
        for (int i = 0; i < 100 && view.getAnimation() == null; i++) {
            // An idle looper means pending work may still arrive from other threads, so the loop
            // waits instead of spinning.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(50);
            } else {
                // Running one task at a time lets the loop check for the animation right after the
                // task that starts it.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        return view.getAnimation() != null;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }

    private String balanceInToolbar() {
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.menu_diamonds).getTitle().toString();
    }

    /**
     * Gives null if the menu click did not show a fragment under the tag diamonds_get.
     */
    private DiamondsGetFragment openDiamondsScreen() {
        shadowOf(mActivity).clickMenuItem(R.id.menu_diamonds);
        idle();
        return (DiamondsGetFragment) fm().findFragmentByTag("diamonds_get");
    }

    @Test
    public void editButtonSpendsADiamondAndPutsTheSkinIntoTheEditCollection() throws Exception {
        // One diamond: the spend below leaves 1 - 1 = 0, so the spend costs exactly one.
        start(1);
        FullSkinFragment card = FullSkinFragment.newInstance(3, 2, 3, false, false);
        fm().beginTransaction().add(card, MyConfig.SKINS_CARD_FRAGMENT_TAG).commitNow();
        // Until the skin has downloaded the edit button only toasts an error.
        waitFor(() -> {
            click(card.getDialog().findViewById(R.id.edit_card_skin));
            return fm().findFragmentByTag("diamonds_menu") != null;
        });
        DiamondsShowFragment show = (DiamondsShowFragment) fm().findFragmentByTag("diamonds_menu");

        // Spending dismisses both the menu and the card beneath it, not only the menu.
        click(show.getView().findViewById(R.id.button_add_edit_skin));

        assertEquals(0, PreferencesManager.getInstance().getDiamonds());
        assertTrue(DBManager.getInstance().getEdit(3, 2));
        assertNull(fm().findFragmentByTag("diamonds_menu"));
        assertNull(fm().findFragmentByTag(MyConfig.SKINS_CARD_FRAGMENT_TAG));
        // The toolbar title is rebuilt from the new balance rather than left at the starting 1.
        assertEquals(mActivity.getString(R.string.diamonds_balance, 0), balanceInToolbar());
    }

    @Test
    public void tooFewDiamondsShakeTheGetMoreButtonWhichOpensTheDiamondsScreen() throws Exception {
        // With 0 diamonds the spend button must fail: nothing is spent, the menu stays open, and
        // the get-more card is shaken instead.
        start(0);
        DiamondsShowFragment show = DiamondsShowFragment.newInstance("Premium", 8, 1, MyConfig.WHEN_DOWNLOAD_PREMIUM);
        fm().beginTransaction().add(show, "diamonds_menu").commitNow();
        View getMore = show.getView().findViewById(R.id.card_buy_more_diamonds);

        show.getView().findViewById(R.id.button_add_edit_skin).performClick();

        assertTrue(shakes(getMore));
        // Lets the remaining queued work finish before the balance is read.
        idle();
        assertEquals(0, PreferencesManager.getInstance().getDiamonds());
        assertTrue(show.isAdded());
        click(getMore);
        assertNotNull(fm().findFragmentByTag("diamonds_get"));
    }

    @Test
    public void buyingWithNoStoreFailsAndShakesTheCard() throws Exception {
        start(0);
        DiamondsGetFragment screen = openDiamondsScreen();
        View frame = screen.getView().findViewById(R.id.frame_get_diamonds_skin);

        // With no store to buy from, the buy container only shakes the frame and leaves the
        // balance at 0.
        screen.getView().findViewById(R.id.diamonds_card_buy_container).performClick();

        assertTrue(shakes(frame));
        idle();
        assertEquals(0, PreferencesManager.getInstance().getDiamonds());
    }

    @Test
    public void freeDiamondsRaiseTheBalance() {
        start(2);
        DiamondsGetFragment screen = openDiamondsScreen();

        click(screen.getView().findViewById(R.id.button_get_diamonds_skin));
        // Advancing the looper clock 300 ms runs work the click posted with a delay; 2 + 1 = 3
        // means one free diamond for this click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(3, PreferencesManager.getInstance().getDiamonds());
        // The screen's own counter and the toolbar title both follow the new balance.
        assertEquals("3", ((TextView) screen.getView().findViewById(R.id.diamonds_card_current)).getText().toString());
        assertEquals(mActivity.getString(R.string.diamonds_balance, 3), balanceInToolbar());
    }

    @Test
    public void adminPlusAndMinusWorkOnlyInAdminModeAndStopAtZero() {
        start(0);
        DiamondsGetFragment screen = openDiamondsScreen();
        View plus = screen.getView().findViewById(R.id.admin_diamonds_plus);
        // Admin mode is off, so the plus button is hidden, and even a direct click on it changes
        // nothing.
        assertEquals(View.GONE, plus.getVisibility());
        click(plus);
        assertEquals(0, PreferencesManager.getInstance().getDiamonds());
        // Dismiss and idle, so the old fragment is gone before the screen is reopened under the
        // same tag.
        screen.dismiss();
        idle();

        // commit, unlike apply, writes the flag at once, before the new screen reads it.
        MyApp.getSharedPreferences().edit().putBoolean("enabled_admin_mode", true).commit();
        screen = openDiamondsScreen();
        plus = screen.getView().findViewById(R.id.admin_diamonds_plus);
        View minus = screen.getView().findViewById(R.id.admin_diamonds_minus);
        assertEquals(View.VISIBLE, plus.getVisibility());
        click(plus);
        assertEquals(1, PreferencesManager.getInstance().getDiamonds());
        // Two minuses from 1 end at 0, not -1: the balance stops at zero.
        click(minus);
        click(minus);
        assertEquals(0, PreferencesManager.getInstance().getDiamonds());
        assertEquals(mActivity.getString(R.string.diamonds_balance, 0), balanceInToolbar());
    }
}
