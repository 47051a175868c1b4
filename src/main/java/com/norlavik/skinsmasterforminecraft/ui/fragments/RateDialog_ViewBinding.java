/*
 * Binds a RateDialog to its inflated views. It stores the rating bar, the bottom panel and the two
 * text buttons in the dialog's fields and sends clicks on the rating bar to onRate; unbind clears
 * all of these once.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;

public class RateDialog_ViewBinding implements Unbinder {
    private RateDialog target;
    private View rateBarView;

    public RateDialog_ViewBinding(RateDialog target, View source) {
        this.target = target;

        View view;
        // Only the rating bar receives a click handler from this binding; mButtonRate and
        // mButtonClose are bound as fields only.
        view = Utils.findRequiredView(source, R.id.rate_rating_bar, "field 'mRate' and method 'onRate'");
        target.mRate = Utils.castView(view, R.id.rate_rating_bar, "field 'mRate'", RatingBar.class);
        rateBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRate();
            }
        });
        target.mPanel = Utils.findRequiredViewAsType(source, R.id.rate_bottom_panel, "field 'mPanel'", RelativeLayout.class);
        target.mButtonRate = Utils.findRequiredViewAsType(source, R.id.button_rate_ok, "field 'mButtonRate'", TextView.class);
        target.mButtonClose = Utils.findRequiredViewAsType(source, R.id.cancelText_rate, "field 'mButtonClose'", TextView.class);
    }

    @Override
    public void unbind() {
        RateDialog target = this.target;
        // Guards against a second unbind: this.target is nulled right after the check, so a
        // repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRate = null;
        target.mPanel = null;
        target.mButtonRate = null;
        target.mButtonClose = null;

        // The listener is removed through rateBarView because mRate has already been cleared
        // above; the saved view is dropped afterwards.
        rateBarView.setOnClickListener(null);
        rateBarView = null;
    }
}
