/*
 * Starts the main screen offline with three liked skins written into the Firestore "skins_data"
 * collection, then checks the category tab strip and the Top page. Each seeded document id ends in
 * the skin's category after the underscore, so the seeded types 0, 4 and 2 decide which
 * TypesManager colour each grid row must show. After the last tab is clicked, the test takes the
 * fragment whose user-visible hint is set as the current page and waits until its grid has bound
 * all three rows.
 */
package com.norlavik.skinsmasterforminecraft.ui;

import static com.norlavik.skinsmasterforminecraft.FreshApp.click;
import static com.norlavik.skinsmasterforminecraft.FreshApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.ui.activities.MainActivity;
import com.norlavik.skinsmasterforminecraft.ui.viewholders.ItemViewHolder;
import com.norlavik.skinsmasterforminecraft.ui.views.SlidingTabLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tab titles in strip order; both the number of tabs and each label are compared in this
     * order, so "Top" at index 9 is the last tab.
     */
    private static final String[] CATEGORIES = {
            "PvP", "Boys", "Girls", "WOS", "Noobs", "Games", "Sports", "Baby", "Premium", "Top"};

    @Test
    public void startShowsATabForEachCategoryAndTopListsTheMostLikedSkinsFirst() throws Exception {
        // Both helpers run before any document is written and before the activity is built, so the
        // seeded likes and the offline mode are in place when MainActivity starts.
        FreshApp.reset();
        FreshApp.offline();
        // Like counts of skins "id_type" as the app stores them: whole on creation, then doubles.
        CollectionReference skins = FirebaseFirestore.getInstance().collection("skins_data");
        // Seeded likes by type: 1_0 has 500 (type 0), 2_4 has 900.0 (type 4), 3_2 has 700 (type
        // 2).
        skins.document("1_0").set(Collections.<String, Object>singletonMap("l", 500));
        skins.document("2_4").set(Collections.<String, Object>singletonMap("l", 900.0));
        skins.document("3_2").set(Collections.<String, Object>singletonMap("l", 700));
        // setup() takes the activity through create, start and resume, so the tabs and pager exist
        // before findViewById.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The SlidingTabLayout's first child is the strip that holds one TextView per tab.
        LinearLayout strip = (LinearLayout) ((SlidingTabLayout) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(CATEGORIES.length, strip.getChildCount());
        for (int i = 0; i < CATEGORIES.length; i++) {
            assertEquals(CATEGORIES[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }

        // The click must both move the pager to page 9 and mark that tab selected.
        click(strip.getChildAt(9));
        assertEquals(9, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(strip.getChildAt(9).isSelected());
        // The page shown is the Top one: its grid holds the liked skins by likes, each in its category's colour.
        Fragment top = null;
        // The pager can keep neighbouring pages attached; only the current one has its
        // user-visible hint set, and the last match wins.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) top = page;
        }
        RecyclerView grid = top.getView().findViewById(R.id.skins_recycle);
        // Rows bind asynchronously; waiting for a holder at position 2 means all three holders
        // exist before the loop reads them.
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Expected order by likes, highest first: 900.0 (type 4), 700 (type 2), 500 (type 0), so
        // the int and double values must sort together to give {4, 2, 0}.
        for (int i = 0; i < 3; i++) {
            assertEquals(TypesManager.getColorByType(new int[]{4, 2, 0}[i]), ((ColorDrawable)
                    ((ItemViewHolder) grid.findViewHolderForAdapterPosition(i)).mBottomView.getBackground()).getColor());
        }
    }
}
