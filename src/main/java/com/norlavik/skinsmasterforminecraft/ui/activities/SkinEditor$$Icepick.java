/*
 * Copies the saved fields of a SkinEditor to and from a Bundle, with each field under a fixed key.
 * `save` runs the superclass save first and then writes each field through the helper H, which is
 * built with this class's name prefix and the BUNDLERS map. `restore` reads the same keys back and
 * calls the superclass restore last. A key must keep the same spelling in both methods, or the
 * value written by `save` is never found.
 */
package com.norlavik.skinsmasterforminecraft.ui.activities;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SkinEditor$$Icepick<T extends SkinEditor> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.norlavik.skinsmasterforminecraft.ui.activities.SkinEditor$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no bundle nothing is assigned, so the target keeps the defaults set in its constructor
    // (for example currentMode 1, mCurrentColor red and empty lists).
    if (state == null) {
      return;
    }
    target.isAlex = H.getBoolean(state, "isAlex");
    target.currentMode = H.getInt(state, "currentMode");
    target.statePick = H.getInt(state, "statePick");
    target.mParse = H.getIntegerArrayList(state, "mParse");
    target.mSkinBase64 = H.getString(state, "mSkinBase64");
    target.countClick = H.getInt(state, "countClick");
    target.mDataList = H.getParcelableArrayList(state, "mDataList");
    target.mCurrentColor = H.getInt(state, "mCurrentColor");
    target.mShowAdOnce = H.getBoolean(state, "mShowAdOnce");
    target.checkHeightScroll = H.getBoolean(state, "checkHeightScroll");
    target.ifAppodealAds = H.getBoolean(state, "ifAppodealAds");
    target.mType = H.getBoolean(state, "mType");
    target.mHashIcon = H.getString(state, "mHashIcon");
    super.restore(target, state);
  }

  /**
   * Each value written here is read back in `restore` under the same key and type: booleans, ints,
   * strings, an Integer list and a Parcelable list.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "isAlex", target.isAlex);
    H.putInt(state, "currentMode", target.currentMode);
    H.putInt(state, "statePick", target.statePick);
    H.putIntegerArrayList(state, "mParse", target.mParse);
    H.putString(state, "mSkinBase64", target.mSkinBase64);
    H.putInt(state, "countClick", target.countClick);
    H.putParcelableArrayList(state, "mDataList", target.mDataList);
    H.putInt(state, "mCurrentColor", target.mCurrentColor);
    H.putBoolean(state, "mShowAdOnce", target.mShowAdOnce);
    H.putBoolean(state, "checkHeightScroll", target.checkHeightScroll);
    H.putBoolean(state, "ifAppodealAds", target.ifAppodealAds);
    H.putBoolean(state, "mType", target.mType);
    H.putString(state, "mHashIcon", target.mHashIcon);
  }
}
