/*
 * Wraps the app's SharedPreferences from MyApp behind a lazily created single instance, storing
 * the premium skin count, the diamond balance and the rate flag. Each setter writes one key with
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.norlavik.skinsmasterforminecraft.data.managers;

import android.content.SharedPreferences;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

public class PreferencesManager {

    private static PreferencesManager INSTANCE;
    private SharedPreferences mSharedPreferences;

    private PreferencesManager() {
        mSharedPreferences = MyApp.getSharedPreferences();
    }

    public static PreferencesManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PreferencesManager.class) {
                if (INSTANCE == null) INSTANCE = new PreferencesManager();
            }
        }
        return INSTANCE;
    }

    public void setPremiumCount(long count){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The long is narrowed to int, so counts outside int range wrap; for example, 4294967297
        // is stored as 1.
        editor.putInt(MyConfig.PREMIUM_TYPE_SHARE, (int) count);
        editor.apply();
    }

    public int getPremiumCount(){
        // Until a count is stored, this returns MyConfig.DEFAULTS_COUNT_PREMIUM; TypesManager uses
        // the value as the premium category's maximum.
        return mSharedPreferences.getInt(MyConfig.PREMIUM_TYPE_SHARE, MyConfig.DEFAULTS_COUNT_PREMIUM);
    }

    public int getDiamonds(){
        // A fresh install starts at zero diamonds.
        return mSharedPreferences.getInt(MyConfig.DIAMONDS, 0);
    }

    public void setDiamonds(int number){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(MyConfig.DIAMONDS, number);
        editor.apply();
    }

    public void setEnabledRate(boolean isEnabled){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(MyConfig.RATE_ENABLED, isEnabled);
        editor.apply();
    }
    public boolean getEnabledRate(){
        // The flag reads true until setEnabledRate stores false.
        return mSharedPreferences.getBoolean(MyConfig.RATE_ENABLED, true);
    }

}
