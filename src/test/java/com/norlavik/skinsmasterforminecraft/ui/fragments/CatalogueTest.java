/*
 * Tests the type 0 category page of MainActivity and the full skin card opened from its grid.
 * Previews are served from a local folder that FreshApp.content() resolves, and likes are
 * Firestore documents "id_type" with the count in field "l". The helpers read a like count in a
 * transaction, find the type 0 page among the attached fragments, and sample the centre pixel of a
 * drawable. The card test turns the host off before loading and back on afterwards, so the card's
 * first skin load fails and a retry succeeds.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static com.norlavik.skinsmasterforminecraft.FreshApp.click;
import static com.norlavik.skinsmasterforminecraft.FreshApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.norlavik.skinsmasterforminecraft.FreshApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.ui.activities.MainActivity;
import com.norlavik.skinsmasterforminecraft.ui.viewholders.ItemViewHolder;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.MinecraftSkinRenderer;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Browsing a category of the content stand-in and the skin card opened from its grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogueTest {

    @Before
    public void freshState() throws Exception {
        FreshApp.reset();
    }

    /**
     * Reads field "l" as a double inside a transaction and takes the task's result right away.
     */
    private static double likes(String id) {
        return FirebaseFirestore.getInstance().runTransaction(transaction -> transaction.get(
                FirebaseFirestore.getInstance().collection("skins_data").document(id)).getDouble("l")).getResult();
    }

    /**
     * Returns null when no type 0 page is attached.
     */
    private static ItemsSkinsFragment pvpPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ItemsSkinsFragment && ((ItemsSkinsFragment) fragment).mType == 0) {
                return (ItemsSkinsFragment) fragment;
            }
        }
        return null;
    }

    private static int center(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void categoryShowsItsCountAndPreviewsFromTheContentServer() throws Exception {
        // Starts skin 0 of type 0 at 2 likes, so the first like raises it to 3.
        FirebaseFirestore.getInstance().collection("skins_data").document("0_0")
                .set(Collections.<String, Object>singletonMap("l", 2));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ItemsSkinsFragment page = pvpPage(activity);

        // The count label, the card colour and the adapter size all come from type 0; the grid
        // holds as many items as the label states.
        assertEquals("3300 skins", page.mTextCount.getText().toString());
        int purple = activity.getResources().getColor(R.color.purple);
        assertEquals(purple, page.mCardView.getCardBackgroundColor().getDefaultColor());
        assertEquals(3300, page.mRecyclerView.getAdapter().getItemCount());

        final RecyclerView grid = page.mRecyclerView;
        // The first preview arrives asynchronously; the wait ends when its drawable becomes a
        // BitmapDrawable.
        waitFor(() -> ((ItemViewHolder) grid.findViewHolderForAdapterPosition(0)).mImageView.getDrawable() instanceof BitmapDrawable);
        ItemViewHolder first = (ItemViewHolder) grid.findViewHolderForAdapterPosition(0);
        Bitmap shown = ((BitmapDrawable) first.mImageView.getDrawable()).getBitmap();
        // The expected bitmap is the file served for the type 0 preview URL plus "0.png": the URL
        // path without its leading slash is resolved against the content folder, then width and
        // pixel (64, 100) are compared.
        Bitmap served = BitmapFactory.decodeFile(FreshApp.content().resolve(
                new URL(TypesManager.getUrl2DPreviewByType(0) + "0.png").getPath().substring(1)).toString());
        assertEquals(served.getWidth(), shown.getWidth());
        assertEquals(served.getPixel(64, 100), shown.getPixel(64, 100));
        assertEquals(purple, ((ColorDrawable) first.mBottomView.getBackground()).getColor());

        // The heart toggles the like; only the first like raises the server count.
        for (boolean liked : new boolean[]{true, false, true}) {
            click(((ItemViewHolder) grid.findViewHolderForAdapterPosition(0)).mLike);
            assertEquals(liked, DBManager.getInstance().getLike(0, 0));
        }
        assertEquals(3.0, likes("0_0"), 0);
    }

    @Test
    @Config(qualifiers = "ru")
    public void countTakesTheRussianPluralEnding() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("3300 скинов", pvpPage(activity).mTextCount.getText().toString());
    }

    @Test
    public void cardRetriesUntilTheOldSkinLoadsConvertedThenLikeShowsInTheGrid() throws Exception {
        // The host is down before the activity starts, so the card's first skin load fails.
        FreshApp.hostDown();
        // Seeded so that the card for skin 1 shows mDoneEdit.
        DBManager.getInstance().setEdit(1, 0, false, "skin");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ItemsSkinsFragment page = pvpPage(activity);
        final ItemViewHolder second = (ItemViewHolder) page.mRecyclerView.findViewHolderForAdapterPosition(1);
        // Opens the card for grid position 1, found by its fragment tag; its title is "# 1".
        click(second.mCard);
        final FullSkinFragment card = (FullSkinFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MyConfig.SKINS_CARD_FRAGMENT_TAG);

        assertEquals("# 1", card.mTitle.getText().toString());
        assertEquals(View.VISIBLE, card.mDoneEdit.getVisibility());
        // No skin yet: the actions only tell so.
        click(card.mDownloadLayout);
        assertEquals(activity.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("full_skin"));

        // Skin 1 of the stand-in is an old 64x32 one; the retry finds the server.
        FreshApp.hostUp();
        // mRenderer is read by reflection to check the loaded skin.
        Field field = FullSkinFragment.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        final MinecraftSkinRenderer renderer = (MinecraftSkinRenderer) field.get(card);
        // The wait ends once the retry after hostUp() has loaded the skin; the progress bar is
        // hidden by then.
        waitFor(() -> renderer.getBmp() != null);
        assertEquals(View.INVISIBLE, card.mProgressBar.getVisibility());
        Bitmap skin = renderer.getBmp();
        // The old 64x32 skin was converted to 64 pixels high.
        assertEquals(64, skin.getHeight());
        // The left leg is the right one mirrored.
        assertEquals(skin.getPixel(7, 25), skin.getPixel(20, 25 + 32));

        // The like from the card is stored at once; after 400 ms of main looper time, the card's
        // heart centre is white.
        click(card.mLikeLayout);
        assertTrue(DBManager.getInstance().getLike(1, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0xFFFFFFFF, center((BitmapDrawable) card.mLike.getDrawable()));

        // Closing the card removes its fragment, and grid row 1's heart now shows the asserted
        // liked colour.
        click(card.getDialog().findViewById(R.id.close_card));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MyConfig.SKINS_CARD_FRAGMENT_TAG));
        ItemViewHolder liked = (ItemViewHolder) page.mRecyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(0xFFE53935, center((BitmapDrawable) liked.mLike.getDrawable()));
    }
}
