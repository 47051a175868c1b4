/*
 * Connects MainActivity's view fields and the floating button's click handler to views in its
 * layout, and disconnects them in unbind. Each lookup throws if its id is missing or the view has
 * the wrong type, and the quoted description names the member in that error. unbind may run only
 * once; it nulls every field so the activity holds no views after teardown.
 */
package com.norlavik.skinsmasterforminecraft.ui.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.views.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View addFloatButtonView;

    /**
     * Searches the whole window through its decor view.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout_ads, "field 'mFrameLayout'", FrameLayout.class);
        // The same view is bound twice: here as the mFab field, and below as the click target for
        // AddCommunitySkin.
        target.mFab = Utils.findRequiredViewAsType(source, R.id.add_float_button_skins, "field 'mFab'", FloatingActionButton.class);
        addFloatButtonView = Utils.findRequiredView(source, R.id.add_float_button_skins, "method 'AddCommunitySkin'");
        // The debouncing listener ignores further clicks until a reset posted to the main thread
        // runs, so a fast double tap calls AddCommunitySkin once.
        addFloatButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.AddCommunitySkin();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBar = null;
        target.mPager = null;
        target.mTabs = null;
        target.mCoordinatorLayout = null;
        target.toolbar = null;
        target.mFrameLayout = null;
        target.mFab = null;

        // Removing the listener drops its captured reference to the activity.
        addFloatButtonView.setOnClickListener(null);
        addFloatButtonView = null;
    }
}
