package com.norlavik.skinsmasterforminecraft;

import com.norlavik.skinsmasterforminecraft.data.managers.BackgroundManager;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.PreferencesManager;
import com.norlavik.skinsmasterforminecraft.data.managers.PurchaseManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TopItemsManager;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

/**
 * Each Robolectric test has a new app and database, but the app's singletons, the event bus
 * (subscribers, sticky events) and ButterKnife's click debounce are static and outlive it: drop
 * them before each test. Robolectric creates no manifest providers: Picasso's is set up here.
 */
public final class FreshApp {

    public static void reset() throws Exception {
        for (Class<?> owner : new Class<?>[]{PreferencesManager.class, DBManager.class,
                TopItemsManager.class, BackgroundManager.class, PurchaseManager.class}) {
            set(owner, "INSTANCE", null);
        }
        set(EventBus.class, "defaultInstance", null);
        set(DebouncingOnClickListener.class, "enabled", true);
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.norlavik.skinsmasterforminecraft.com.squareup.picasso");
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
