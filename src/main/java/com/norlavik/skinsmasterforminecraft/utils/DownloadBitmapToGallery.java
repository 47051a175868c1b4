/*
 * Saves a skin bitmap as a PNG in a public external-storage folder, adds it to the media scanner
 * and reports progress through notifications. downloaderSkin starts a DownloadTask. Its
 * onPreExecute posts a "Downloading..." notification on the main thread, and doInBackground writes
 * the file and renders a preview from the skin. onPostExecute then either cancels that
 * notification or replaces it with a "Downloaded." one that opens the saved image. Both
 * notifications share one ID and one channel, so the second replaces the first.
 */
package com.norlavik.skinsmasterforminecraft.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinRender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadBitmapToGallery {
    /**
     * Every download uses this ID, so a newer notification replaces whatever an earlier download
     * left under it.
     */
    private static final int ID = 5239;
    /**
     * The same channel ID is used when the channel is created on Android 8+ and when each
     * notification is built, so the two must stay equal.
     */
    private static final String CHANNEL = "skins_master_1";

    /**
     * Runs on the thread pool, so several downloads can proceed at once. slim is passed on to
     * SkinRender.
     */
    public static void downloaderSkin(String name, Context context, Bitmap bitmap, boolean slim) {
        final DownloadTask task = new DownloadTask(name, context, slim);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    private static void setNotificationDownload(Bitmap bitmap, final String name, final String path, Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri photoURI = FileProvider.getUriForFile(context, "com.norlavik.skinsmasterforminecraft.provider", file);
            intent.setData(photoURI);
        } else {
            intent.setDataAndType(Uri.parse("file://" + path), "image/*");
        }

        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so a tap opens
        // the file of the latest download.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are required from Android 8. Creating the channel again with the same ID is
        // allowed, and the null sound keeps these notifications silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }

        builder = new NotificationCompat.Builder(context, CHANNEL);
        builder.setContentIntent(contentIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Skin: " + name)
                .setContentText("Downloaded.");
        manager.notify(ID, builder.build());
    }

    @SuppressLint("StaticFieldLeak")
    static class DownloadTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private String name;
        @SuppressLint("StaticFieldLeak")
        private Context mContext;
        private String uri;
        private boolean slim;
        private File imageFile;

        DownloadTask(String name, Context context, boolean slim) {
            this.name = name;
            this.mContext = context;
            this.slim = slim;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            NotificationCompat.Builder builder;

            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(mContext, CHANNEL);
            builder.setSmallIcon(android.R.drawable.stat_sys_download)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.placeholder))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle("Skin: " + name)
                    .setContentText("Downloading...");
            manager.notify(ID, builder.build());
        }
        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // Creates the MAIN_FOLDER directory in the external storage root if needed. mkdirs
            // returns false when the directory already exists, and that result is ignored.
            File dir = Environment.getExternalStoragePublicDirectory(MyConfig.MAIN_FOLDER);
            dir.mkdirs();
            // The file name is the skin name plus .png, so saving under the same name again
            // overwrites the earlier file.
            imageFile = new File(dir, name + ".png");
            FileOutputStream outputStream = null;
            try {
                // If the file cannot be opened, outputStream stays null and the compress call
                // below throws, which the catch turns into a null result.
                outputStream = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // A write failure ends the task with no picture, so no done notification follows. Scan
            // failures are only logged.
            try {
                bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                //Добавление в галлерею
                MediaScannerConnection.scanFile(mContext, new String[]{imageFile.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });
            } catch (Exception e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }
            uri = imageFile.getPath();
            // The preview, passed on as the notification's large icon, is SkinRender's front
            // render overlaid with its back render, both made from the same skin and slim flag.
            return SkinRender.overlay(SkinRender.renderBodyFront(bitmaps[0], slim),
                    SkinRender.renderBackFront(bitmaps[0], slim));
        }

        @Override
        protected void onPostExecute(Bitmap preview) {
            super.onPostExecute(preview);
            if (preview == null) {
                // Nothing was saved: the progress notification goes.
                ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
                return;
            }
            setNotificationDownload(preview, this.name, uri, mContext, imageFile);
        }
    }
}
