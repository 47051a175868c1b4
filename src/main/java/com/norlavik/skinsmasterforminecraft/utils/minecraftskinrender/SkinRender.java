package com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * 2D work on skin textures: format checks, the 64x32 to 64x64 conversion, flat front and back
 * renders of the whole figure and the face. Coordinates are in pixels of a 64 wide skin and are
 * multiplied for HD skins (128, 256...).
 */
public class SkinRender {

    /**
     * Screen pixels per skin pixel in the figure renders and in the face.
     */
    private static final int BODY_SCALE = 8;
    private static final int HEAD_SCALE = 10;

    /**
     * A figure is 16x32 skin pixels. Front and back renders share one 36x32 frame, the front
     * figure at x 0 and the back one at x 20, so overlay(front, back) shows both side by side.
     */
    private static final int FRAME_WIDTH = 36;
    private static final int FRAME_HEIGHT = 32;
    private static final int BACK_LEFT = 20;

    /**
     * Faces of the right leg and right arm (x, y, width, height) and where their mirror image
     * goes in the 64x64 layout. The outer and inner sides swap, as the left limbs face the other
     * way.
     */
    private static final int[][] MIRRORED_LIMBS = {
            {4, 16, 4, 4, 20, 48}, {8, 16, 4, 4, 24, 48},
            {0, 20, 4, 12, 24, 52}, {4, 20, 4, 12, 20, 52}, {8, 20, 4, 12, 16, 52}, {12, 20, 4, 12, 28, 52},
            {44, 16, 4, 4, 36, 48}, {48, 16, 4, 4, 40, 48},
            {40, 20, 4, 12, 40, 52}, {44, 20, 4, 12, 36, 52}, {48, 20, 4, 12, 32, 52}, {52, 20, 4, 12, 44, 52}
    };

    /**
     * Skins made before 1.8 are twice as wide as high and have no left limbs or overlays but the
     * hat.
     */
    public static boolean isOldSkin(Bitmap skin) {
        return skin.getWidth() == skin.getHeight() * 2;
    }

    /**
     * Steve has 4 pixel wide arms, Alex (slim) 3. A slim skin leaves the last two columns of the
     * right arm's back face (x 54-55, y 20-31) empty. Old skins are always Steve.
     */
    public static boolean isSteveSkin(Bitmap skin) {
        if (isOldSkin(skin)) return true;
        int s = skin.getWidth() / 64;
        for (int y = 20 * s; y < 32 * s; y++) {
            for (int x = 54 * s; x < 56 * s; x++) {
                if (Color.alpha(skin.getPixel(x, y)) != 0) return true;
            }
        }
        return false;
    }

    /**
     * 64x32 to 64x64: the old texture stays on top, the left leg and left arm are the right ones
     * mirrored, the new overlay areas stay transparent.
     */
    public static Bitmap convertSkin(Bitmap skin) {
        int width = skin.getWidth();
        int s = width / 64;
        Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * skin.getHeight()];
        skin.getPixels(pixels, 0, width, 0, 0, width, skin.getHeight());
        result.setPixels(pixels, 0, width, 0, 0, width, skin.getHeight());

        for (int[] face : MIRRORED_LIMBS) {
            int w = face[2] * s;
            int h = face[3] * s;
            int[] part = new int[w * h];
            skin.getPixels(part, 0, w, face[0] * s, face[1] * s, w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w / 2; x++) {
                    int swap = part[y * w + x];
                    part[y * w + x] = part[y * w + w - 1 - x];
                    part[y * w + w - 1 - x] = swap;
                }
            }
            result.setPixels(part, 0, w, face[4] * s, face[5] * s, w, h);
        }
        return result;
    }

    /**
     * Draws top over bottom; both come from the renders below, so they have the same size.
     */
    public static Bitmap overlay(Bitmap bottom, Bitmap top) {
        Bitmap result = bottom.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(top, 0, 0, null);
        return result;
    }

    public static Bitmap renderBodyFront(Bitmap skin) {
        return renderBodyFront(skin, !isSteveSkin(skin));
    }

    public static Bitmap renderBackFront(Bitmap skin) {
        return renderBackFront(skin, !isSteveSkin(skin));
    }

    /**
     * The figure seen from the front, overlays worn, in the left part of the frame. slim gives
     * 3 pixel wide arms.
     */
    public static Bitmap renderBodyFront(Bitmap skin, boolean slim) {
        int a = slim ? 3 : 4;
        return renderFigure(skin, 0, new int[][]{
                {8, 8, 8, 8, 4, 0}, {20, 20, 8, 12, 4, 8}, {44, 20, a, 12, 4 - a, 8},
                {36, 52, a, 12, 12, 8}, {4, 20, 4, 12, 4, 20}, {20, 52, 4, 12, 8, 20},
                {40, 8, 8, 8, 4, 0}, {20, 36, 8, 12, 4, 8}, {44, 36, a, 12, 4 - a, 8},
                {52, 52, a, 12, 12, 8}, {4, 36, 4, 12, 4, 20}, {4, 52, 4, 12, 8, 20}});
    }

    /**
     * The figure seen from the back (its left side on the viewer's left), in the right part of
     * the frame.
     */
    public static Bitmap renderBackFront(Bitmap skin, boolean slim) {
        int a = slim ? 3 : 4;
        return renderFigure(skin, BACK_LEFT, new int[][]{
                {24, 8, 8, 8, 4, 0}, {32, 20, 8, 12, 4, 8}, {40 + a, 52, a, 12, 4 - a, 8},
                {48 + a, 20, a, 12, 12, 8}, {28, 52, 4, 12, 4, 20}, {12, 20, 4, 12, 8, 20},
                {56, 8, 8, 8, 4, 0}, {32, 36, 8, 12, 4, 8}, {56 + a, 52, a, 12, 4 - a, 8},
                {48 + a, 36, a, 12, 12, 8}, {12, 52, 4, 12, 4, 20}, {12, 36, 4, 12, 8, 20}});
    }

    /**
     * The 8x8 face with the hat layer over it, scaled up.
     */
    public static Bitmap getHeadFrontOfSkin(Bitmap skin) {
        int s = skin.getWidth() / 64;
        Bitmap head = Bitmap.createBitmap(8 * s, 8 * s, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(head);
        Rect to = new Rect(0, 0, 8 * s, 8 * s);
        canvas.drawBitmap(skin, new Rect(8 * s, 8 * s, 16 * s, 16 * s), to, null);
        canvas.drawBitmap(skin, new Rect(40 * s, 8 * s, 48 * s, 16 * s), to, null);
        return Bitmap.createScaledBitmap(head, 8 * HEAD_SCALE, 8 * HEAD_SCALE, false);
    }

    /**
     * Copies each face (x, y, width, height, then its place in the figure) in order, the base
     * parts first and the overlays over them, and scales the frame up without smoothing.
     */
    private static Bitmap renderFigure(Bitmap skin, int left, int[][] faces) {
        if (isOldSkin(skin)) skin = convertSkin(skin);
        int s = skin.getWidth() / 64;
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH * s, FRAME_HEIGHT * s, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        for (int[] f : faces) {
            canvas.drawBitmap(skin,
                    new Rect(f[0] * s, f[1] * s, (f[0] + f[2]) * s, (f[1] + f[3]) * s),
                    new Rect((left + f[4]) * s, f[5] * s, (left + f[4] + f[2]) * s, (f[5] + f[3]) * s),
                    null);
        }
        return Bitmap.createScaledBitmap(frame, FRAME_WIDTH * BODY_SCALE, FRAME_HEIGHT * BODY_SCALE, false);
    }
}
