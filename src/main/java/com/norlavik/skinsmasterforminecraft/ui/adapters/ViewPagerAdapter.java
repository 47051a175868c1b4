/*
 * Builds one skins page per tab, treating the page position as the skin type index. Each page gets
 * that type's skin count and preview URL base, and the number of pages comes from the titles list,
 * so titles must be in the same order as the type indices.
 */
package com.norlavik.skinsmasterforminecraft.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.ui.fragments.ItemsSkinsFragment;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mTitles;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int type) {
        // Position 2, for example, produces a page for type 2 with that type's maximum skin count
        // and preview URL.
        return ItemsSkinsFragment.newInstance(TypesManager.getMaxOfSkinsByType(type),
                TypesManager.getUrl2DPreviewByType(type), type);
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return mTitles.get(pos);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }
}
