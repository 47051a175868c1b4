/*
 * Stores edited skin bitmaps as PNG files in a subfolder of the app cache directory, keyed by a
 * string that becomes the file name plus ".png". Save, load, lookup and delete all build the same
 * path, so a key written by saveBitmapToDiskCache is found by the other methods. Separately, a
 * per-position flag map lets callers mark a bitmap as in progress and then done, and deleteAll
 * clears both the files and those flags.
 */
package com.norlavik.skinsmasterforminecraft.data.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;

import java.io.File;
import java.io.FileOutputStream;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

public class CacheEditManager {
    private static final String FORMAT = ".png";
    File mDir;
    /**
     * Maps a position to its in-progress flag; a position never set reads as false.
     */
    private SparseBooleanArray ifStarted = new SparseBooleanArray();

    public CacheEditManager(Context context) {
        mDir = new File(context.getCacheDir(), MyConfig.CACHE_FOLDER);
        if (!mDir.exists()) mDir.mkdir();
    }

    public void deleteAll() {
        if (mDir.exists()) {
            // The flags are cleared only when the directory exists. The files go, the directory
            // stays for later saves.
            File[] files = mDir.listFiles();
            if (files != null) for (File file : files) file.delete();
            ifStarted.clear();
        }
    }

    public boolean ifAlreadyDoingBitmap(int pos) {
        return ifStarted.get(pos);
    }

    public void setAlreadyDoingBitmap(int pos) {
        ifStarted.put(pos, true);
    }

    public void setAlreadyDoneBitmap(int pos) {
        ifStarted.put(pos, false);
    }

    public void saveBitmapToDiskCache(String key, Bitmap bitmap) {
        try {
            File dest = new File(mDir, key + FORMAT);
            // Any existing file for the key is removed first, so each save fully replaces the old
            // image.
            if (dest.exists()) {
                dest.delete();
            }
            FileOutputStream out = new FileOutputStream(dest);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public File getFileFromKey(String key) {
        File file = new File(mDir, key + FORMAT);
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    public Bitmap getBitmapFromKey(String key) {
        // Both a null key and the literal text "null" mean no image; for a missing file,
        // decodeFile itself returns null.
        if (key == null) {
            return null;
        } else if (key.equals("null")) {
            return null;
        }
        try {
            File dest = new File(mDir, key + FORMAT);
            return BitmapFactory.decodeFile(dest.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public void deleteBitmapFromDiskCache(String key) {
        File dest = new File(mDir, key + FORMAT);
        if (dest.exists()) dest.delete();
    }
}
