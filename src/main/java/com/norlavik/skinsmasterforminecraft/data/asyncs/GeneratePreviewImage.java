/*
 * Builds one darkened grid image from a list of equal-sized bitmaps on a background thread. On the
 * main thread it then clears Picasso's cached copy of the background file, overwrites that file
 * with the new image and posts a sticky NotifyNewBackground(1).
 */
package com.norlavik.skinsmasterforminecraft.data.asyncs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;

import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyNewBackground;
import com.norlavik.skinsmasterforminecraft.data.managers.BackgroundManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GeneratePreviewImage extends AsyncTask<ArrayList<Bitmap>, Void, Bitmap> {

    @Override
    protected Bitmap doInBackground(ArrayList<Bitmap>... params) {

        return combineImageIntoOneFlexWidth(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        // Drops Picasso's cached image for the file, so later loads read the new JPEG.
        BackgroundManager.getInstance().invalidateImage();

        BackgroundManager.getInstance().putBitmapInDiskCache(bitmap);

        // Sticky, so a subscriber that registers after this post still receives the latest event.
        EventBus.getDefault().postSticky(new NotifyNewBackground(1));
    }

    private Bitmap combineImageIntoOneFlexWidth(ArrayList<Bitmap> bitmaps) {
        int count = bitmaps.size();


        // Tile size comes from the first bitmap, so an empty list throws here.
        int widthImage = bitmaps.get(0).getWidth();
        int heightImage = bitmaps.get(0).getHeight();

        int widthMainImage = widthImage * BackgroundManager.TABLES;
        int heightMainImage = heightImage * BackgroundManager.ROWS;

        Bitmap result = Bitmap.createBitmap(widthMainImage, heightMainImage, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int x = 0, y = 0;
        int row = 0;
        // Example with TABLES 9: i=0 resets to (0,0), i=1 draws at x=width, and i=8 at x=8*width.
        // At i=9, x resets to 0 and y moves down one tile height, starting row two.
        for (int i = 0; i < count; i++) {
            x += widthImage;
            if (i % BackgroundManager.TABLES == 0) {

                y = row * heightImage;
                x = 0;
                row++;
            }
            canvas.drawBitmap(bitmaps.get(i), x, y, null);
        }

        // A translucent black layer over the whole grid darkens it.
        canvas.drawColor(Color.parseColor("#70000000"));

        return result;
    }
}
