package com.norlavik.skinsmasterforminecraft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.activities.MainActivity;
import com.norlavik.skinsmasterforminecraft.ui.views.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] CATEGORIES = {
            "PvP", "Boys", "Girls", "WOS", "Noobs", "Games", "Sports", "Baby", "Premium", "Top"};

    @Test
    public void startShowsATabForEachCategoryAndATapSelectsItsPage() throws Exception {
        FreshApp.reset();
        // Offline: the header background fetches nothing.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        LinearLayout strip = (LinearLayout) ((SlidingTabLayout) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(CATEGORIES.length, strip.getChildCount());
        for (int i = 0; i < CATEGORIES.length; i++) {
            assertEquals(CATEGORIES[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }

        strip.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(strip.getChildAt(3).isSelected());
    }
}
