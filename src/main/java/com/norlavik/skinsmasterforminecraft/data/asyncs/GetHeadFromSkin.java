/*
 * Downloads one skin image by numeric id on a background thread and crops the front of its head
 * with SkinRender, then hands the result to BackgroundManager on the UI thread. Only the first id
 * given to execute is used, and at least one must be given, since id[0] would otherwise throw
 * outside the IOException handler.
 */
package com.norlavik.skinsmasterforminecraft.data.asyncs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.norlavik.skinsmasterforminecraft.data.managers.BackgroundManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinRender;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the girls-type skin with the given id and cuts its head out. The head, or null when
 * the download or decode failed, goes to BackgroundManager.addBitmaps.
 */
public class GetHeadFromSkin extends AsyncTask<Integer, Void, Bitmap> {

    @Override
    protected Bitmap doInBackground(Integer... id) {
        Bitmap result = null;
        HttpURLConnection connection = null;
        try {
            // The id is appended to the girls-type base URL: with id 42 the request goes to that
            // base followed by "42.png".
            URL url = new URL(TypesManager.getUrlBitmapByType(TypesManager.GIRLS_TYPE) + id[0] + ".png");
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            Bitmap skin = BitmapFactory.decodeStream(connection.getInputStream());
            // decodeStream returns null for data that is not an image; then no crop is attempted
            // and null is returned.
            if (skin != null) {
                result = SkinRender.getHeadFrontOfSkin(skin);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnecting in finally releases the connection after both a successful read and an
            // IOException.
            if (connection != null) connection.disconnect();
        }

        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        BackgroundManager.getInstance().addBitmaps(bitmap);
    }
}
