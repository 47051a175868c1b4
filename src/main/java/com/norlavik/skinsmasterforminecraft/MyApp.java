/*
 * Sets up process-wide state when the application starts: the application context, the default
 * shared preferences and a greenDAO session over the database file "skins-db", then initialises
 * TypesManager. Other code reaches these through the static getters, which return null if they are
 * called before onCreate has run.
 */
package com.norlavik.skinsmasterforminecraft;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norlavik.skinsmasterforminecraft.data.database.DaoMaster;
import com.norlavik.skinsmasterforminecraft.data.database.DaoSession;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;

/**
 * The application: keeps the context, the default shared preferences (every MyConfig key lives
 * there) and the greenDAO session.
 */
public class MyApp extends Application {

    private static Context sContext;
    private static SharedPreferences sSharedPreferences;
    private static DaoSession sDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // DevOpenHelper creates the tables on first open, and getWritableDb opens or creates the
        // file; newSession() gives session-scoped identity, so repeated loads of one row return
        // the same object.
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "skins-db").getWritableDb())
                .newSession();
        TypesManager.init(this);
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static SharedPreferences getSharedPreferences() {
        return sSharedPreferences;
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
