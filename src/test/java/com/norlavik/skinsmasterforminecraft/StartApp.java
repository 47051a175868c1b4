/*
 * Prepares mounted external storage holding a game folder and an options.txt that names a Steve
 * skin type, then resets shared state and starts MainActivity. Once the header shows an image, it
 * prints each tab's title and draws the decor view into a PNG.
 */
package com.norlavik.skinsmasterforminecraft;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavik.skinsmasterforminecraft.ui.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (README): runs the app in Robolectric, its host here, against the content
 * stand-in on 127.0.0.1, prints the category tabs and writes a screenshot to target/start.png.
 * Surefire's default run leaves it out (its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // External storage is mounted and given a game folder with its options file before the app
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
        game.mkdirs();
        Files.write(new File(game, "options.txt").toPath(), "game_skintypefull:Standard_Steve\n".getBytes());
        // The reset runs after the storage is prepared and before the activity is built.
        FreshApp.reset();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picasso and the header's downloads deliver on the main looper after a delay.
        ImageView header = activity.findViewById(R.id.header_background);
        FreshApp.waitFor(() -> header.getDrawable() != null);
        // One more second of main-looper clock lets other delayed posts run before the tabs are
        // read and the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The tab layout's first child is taken as the strip, and each of its children is cast to
        // TextView.
        LinearLayout strip = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            System.out.println("tab " + i + ": " + ((TextView) strip.getChildAt(i)).getText());
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, about 720x1280 pixels for 360x640 dp at
        // xhdpi.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File(System.getProperty("user.dir"), "target/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out);
    }
}
