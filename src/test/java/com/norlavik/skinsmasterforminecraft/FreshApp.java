package com.norlavik.skinsmasterforminecraft;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.norlavik.skinsmasterforminecraft.data.managers.BackgroundManager;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.PreferencesManager;
import com.norlavik.skinsmasterforminecraft.data.managers.PurchaseManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TopItemsManager;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.squareup.picasso.PicassoProvider;

import example.contenthost.ContentServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Each Robolectric test has a new app and database, but the app's singletons (and the Firestore
 * stand-in's), the event bus (subscribers, sticky events) and ButterKnife's click debounce are
 * static and outlive it: drop them before each test. Robolectric creates no manifest providers:
 * Picasso's is set up here. The app's content host is the content stand-in on 127.0.0.1.
 */
public final class FreshApp {

    public static void reset() throws Exception {
        for (Class<?> owner : new Class<?>[]{PreferencesManager.class, DBManager.class,
                TopItemsManager.class, BackgroundManager.class, PurchaseManager.class}) {
            set(owner, "INSTANCE", null);
        }
        set(FirebaseFirestore.class, "sInstance", null);
        set(EventBus.class, "defaultInstance", null);
        set(DebouncingOnClickListener.class, "enabled", true);
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.norlavik.skinsmasterforminecraft.com.squareup.picasso");
        hostUp();
    }

    /**
     * The demo content's folder. It is filled (thousands of files) and served once per JVM; system
     * properties outlive Robolectric's class loaders.
     */
    public static Path content() throws IOException {
        String folder = System.getProperty("test.content.folder");
        if (folder == null) {
            Path path = Files.createTempDirectory("content-host");
            ContentServer.fillDemo(path);
            System.setProperty("test.content.host", ContentServer.start(path));
            System.setProperty("test.content.folder", folder = path.toString());
        }
        return Paths.get(folder);
    }

    public static void hostUp() throws IOException {
        content();
        setHost(System.getProperty("test.content.host"));
    }

    /** Points the app at a port of this machine that nothing listens on. */
    public static void hostDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            setHost("http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    private static void setHost(String host) {
        MyApp.getSharedPreferences().edit().putString(MyConfig.CONTENT_HOST, host).commit();
    }

    /** No network: the header background fetches nothing. */
    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Real time for servers and threads, clock time for delayed posts; fails after about 30 s.
     * The condition is asked once a round (it may act, e.g. tap until something opens).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("still waiting after 30 s", i < 300);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
