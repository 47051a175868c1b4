package com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Skin format rules: the old to new conversion and classic / slim arms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinRenderTest {

    private static final int A = Color.RED, B = Color.BLUE, OUTER = Color.GREEN, INNER = Color.YELLOW;

    private static void fill(Bitmap bitmap, int color, int x, int y, int w, int h) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) bitmap.setPixel(i, j, color);
        }
    }

    @Test
    public void oldSkinGetsTheRightLimbsMirroredAsLeftOnes() {
        Bitmap old = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        fill(old, Color.GRAY, 0, 0, 64, 32);
        // Right leg: front left column A, front right column B, outer and inner sides.
        fill(old, A, 4, 20, 1, 12);
        fill(old, B, 7, 20, 1, 12);
        fill(old, OUTER, 0, 20, 1, 12);
        fill(old, INNER, 11, 20, 1, 12);
        // Right arm: front left column A, outer side.
        fill(old, A, 44, 20, 1, 12);
        fill(old, OUTER, 40, 20, 1, 12);
        assertTrue(SkinRender.isOldSkin(old));

        Bitmap skin = SkinRender.convertSkin(old);

        assertEquals(64, skin.getWidth());
        assertEquals(64, skin.getHeight());
        assertFalse(SkinRender.isOldSkin(skin));
        assertEquals(A, skin.getPixel(4, 20));
        // Left leg at (16, 48): front flipped, the outer side stays outside (x 24-27).
        assertEquals(B, skin.getPixel(20, 52));
        assertEquals(A, skin.getPixel(23, 63));
        assertEquals(OUTER, skin.getPixel(27, 52));
        assertEquals(INNER, skin.getPixel(16, 52));
        assertEquals(Color.GRAY, skin.getPixel(20, 48));
        // Left arm at (32, 48).
        assertEquals(A, skin.getPixel(39, 52));
        assertEquals(OUTER, skin.getPixel(43, 52));
        // New overlay areas stay empty.
        assertEquals(Color.TRANSPARENT, skin.getPixel(20, 36));
        assertEquals(Color.TRANSPARENT, skin.getPixel(4, 52));
    }

    @Test
    public void slimArmsLeaveTheLastBackColumnsEmpty() {
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        fill(skin, Color.GRAY, 40, 16, 16, 16);
        assertTrue(SkinRender.isSteveSkin(skin));

        fill(skin, Color.TRANSPARENT, 54, 20, 2, 12);
        assertFalse(SkinRender.isSteveSkin(skin));
        skin.setPixel(55, 31, Color.GRAY);
        assertTrue(SkinRender.isSteveSkin(skin));

        // An old skin has only classic arms, whatever it holds there.
        assertTrue(SkinRender.isSteveSkin(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)));
    }
}
