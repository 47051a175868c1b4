/*
 * Collects fetched bitmaps into a 9 by 6 grid background, stores it as a JPEG in the app cache
 * directory and loads it back for display. generateBackground starts one fetch task per grid cell.
 * addBitmaps gathers the results, refetching for each null, and hands the list to
 * GeneratePreviewImage once exactly MAX_SKINS are held. That task writes the file through
 * putBitmapInDiskCache, and the remaining methods read the same cache file through Picasso or
 * BitmapFactory. One lazily created instance holds the collected list.
 */
package com.norlavik.skinsmasterforminecraft.data.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.data.asyncs.GeneratePreviewImage;
import com.norlavik.skinsmasterforminecraft.data.asyncs.GetHeadFromSkin;
import com.norlavik.skinsmasterforminecraft.utils.NetworkStatusChecker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class BackgroundManager {
    /**
     * 9 * 6 = 54 grid cells, one bitmap each.
     */
    private int MAX_SKINS = TABLES * ROWS;

    private static BackgroundManager INSTANCE;

    public static final int TABLES = 9;
    public static final int ROWS = 6;

    public static final String FILE_NAME = "background.jpg";

    /**
     * 86,400,000 ms, which is 24 hours.
     */
    public static final long TIME_OF_UPDATE_BACKGROUND = 86400000L;


    private ArrayList<Bitmap> bitmaps;
    private Context context = MyApp.getAppContext();

    private Random randomNumGenerator;

    public static BackgroundManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new BackgroundManager();
        }
        return INSTANCE;
    }


    private BackgroundManager(){
        randomNumGenerator = new Random();
    }

    /**
     * Without network no task starts, and the list stays short of MAX_SKINS. The index is drawn
     * from [0, max), and Random.nextInt throws if max is 0 or less.
     */
    private void runTaskGetSkins(){
        if (NetworkStatusChecker.isNetworkAvailable(context))
            new GetHeadFromSkin().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                randomNumGenerator.nextInt(TypesManager.getInstance().getMaxOfSkinsByType(TypesManager.GIRLS_TYPE))
        );
    }

    /**
     * Starts MAX_SKINS fetches at once on the shared thread pool.
     */
    public void generateBackground(){
        for (int i = 0; i < MAX_SKINS; i++){
            runTaskGetSkins();
        }
    }

    public void addBitmaps(Bitmap bitmap) {
        if (bitmaps == null) bitmaps = new ArrayList<>();

        // A null bitmap is replaced by a new fetch instead of taking a cell, so the count can
        // still reach MAX_SKINS.
        if (bitmap == null) {
            runTaskGetSkins();
            return;
        };

        bitmaps.add(bitmap);

        // The grid is composed only when the size equals MAX_SKINS exactly. Later additions skip
        // it until clearBitmaps empties the list.
        if (bitmaps.size() != MAX_SKINS) return;

        new GeneratePreviewImage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmaps);
    }

    /**
     * Recycled bitmaps can no longer be drawn, so this must run only after GeneratePreviewImage
     * has finished with the list.
     */
    public void clearBitmaps() {
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) bitmap.recycle();
            }
            bitmaps.clear();
        }
    }

    public void putBitmapInDiskCache(Bitmap resource) {
        // An existing file is truncated and rewritten. Any exception, including one from a null
        // bitmap, is swallowed, so a failed write gives no signal.
        File file = new File(context.getCacheDir(), FILE_NAME);

        try {
            file.createNewFile();

            OutputStream os = new FileOutputStream(file);
            resource.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception ignored) {}
    }

    /**
     * Builds the cache path from the passed context, not the stored one.
     */
    public boolean ifExists(Context context){
        File file = new File(context.getCacheDir(), FILE_NAME);
        return file.exists();
    }

    public void putBackgroundInToHeader(ImageView header){

        File file = new File(context.getCacheDir(), FILE_NAME);

        // Loads asynchronously. After a rewrite, invalidateImage must run first, or Picasso may
        // show its cached copy.
        Picasso.get()
                .load(file)
                .into(header);
    }

    public void invalidateImage(){
        File file = new File(context.getCacheDir(), FILE_NAME);
        Picasso.get()
                .invalidate(file);
    }

    public Bitmap getBackground(){

        File file = new File(context.getCacheDir(), FILE_NAME);

        // Checking decodability first makes a missing or unreadable file yield null instead of a
        // decode attempt.
        if (isImage(file)) {

            return BitmapFactory.decodeFile(file.getPath());

        } else return null;
    }

    /**
     * Returns a 300x300 bitmap filled with a single color, wrapped as a drawable.
     */
    private Drawable placeHolder(int color){
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(color);
        c.setBitmap(b);
        return new BitmapDrawable(context.getResources(), b);
    }

    public boolean isImage(File file){
        boolean isImage = false;

        if(file != null && file.exists()){
            // A bounds-only decode reads the header without allocating pixels. outWidth and
            // outHeight stay -1 when the file can't be decoded.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(),options);
            if(options.outWidth != -1 && options.outHeight != -1){
                isImage = true;
            }
        }
        return isImage;
    }
}
