/*
 * Binds a PromoPushNew to its inflated views. The constructor stores the promo button, the promo
 * text and the SmallBangView in the target's fields. It sends clicks on the button to close and
 * clicks on the promo card to onCopyPromo. unbind releases the fields and listeners and may run
 * only once.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.views.smallbang.SmallBangView;

public class PromoPushNew_ViewBinding implements Unbinder {
    private PromoPushNew target;
    private View getPromoButtonView;
    private View cardPromoGetView;

    public PromoPushNew_ViewBinding(PromoPushNew target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_get_promo_window, "field 'mButton' and method 'close'");
        target.mButton = Utils.castView(view, R.id.button_get_promo_window, "field 'mButton'", LinearLayout.class);
        getPromoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        target.mCurrentPromo = Utils.findRequiredViewAsType(source, R.id.promocode_current_push, "field 'mCurrentPromo'", TextView.class);
        target.animNewDiamonds = Utils.findRequiredViewAsType(source, R.id.dots_promo, "field 'animNewDiamonds'", SmallBangView.class);
        // The promo card has no field on the target; it is looked up only to attach the copy
        // handler, so this binding holds the only reference to it here.
        view = Utils.findRequiredView(source, R.id.card_promo_get, "method 'onCopyPromo'");
        cardPromoGetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyPromo();
            }
        });
    }

    @Override
    public void unbind() {
        PromoPushNew target = this.target;
        // this.target is cleared right after this check, so a second unbind finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButton = null;
        target.mCurrentPromo = null;
        target.animNewDiamonds = null;

        // Both listeners are detached, including the card's, which the target never stored and so
        // has no field to clear for it.
        getPromoButtonView.setOnClickListener(null);
        getPromoButtonView = null;
        cardPromoGetView.setOnClickListener(null);
        cardPromoGetView = null;
    }
}
