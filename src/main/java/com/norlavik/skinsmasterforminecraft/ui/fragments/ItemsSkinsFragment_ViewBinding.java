/*
 * Wires an ItemsSkinsFragment to the views of an inflated layout. The constructor looks up each
 * view by id and stores it in a field of the fragment. It also attaches click listeners that send
 * taps on the close button and the message card to the fragment's onCloseMessage and
 * onMessageClick. The constructor needs the layout to be in place already, and unbind may be
 * called only once when the views go away: it clears every bound field and detaches both
 * listeners, so the binding cannot be reused afterwards.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.views.ColorfulRecyclerView;
import com.norlavik.skinsmasterforminecraft.ui.views.RecyclerViewFastScroller;

public class ItemsSkinsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private ItemsSkinsFragment target;
    /**
     * Held apart from the fragment's own field so that unbind can still reach the view and detach
     * its listener after that field has been cleared.
     */
    private View closeMessageView;
    private View messageCardView;

    public ItemsSkinsFragment_ViewBinding(ItemsSkinsFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field when the id is missing
        // from source or the view has another class, so a layout mismatch shows up here rather
        // than as a later null.
        target.mProgessBar = Utils.findRequiredViewAsType(source, R.id.progress_skins_items, "field 'mProgessBar'", ProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.skins_recycle, "field 'mRecyclerView'", ColorfulRecyclerView.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.count_max_skins_text, "field 'mTextCount'", AppCompatTextView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_count_skins, "field 'mCardView'", CardView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_refresher_layout, "field 'mSwipe'", SwipeRefreshLayout.class);
        View view;
        // For views that are both fields and click targets, the view is fetched once without a
        // type, cast for the field, and the same object gets the listener.
        view = Utils.findRequiredView(source, R.id.close_type_info_message, "field 'mCloseMessage' and method 'onCloseMessage'");
        target.mCloseMessage = Utils.castView(view, R.id.close_type_info_message, "field 'mCloseMessage'", AppCompatImageButton.class);
        closeMessageView = view;
        // The debouncing listener ignores a second tap that arrives before the first one has been
        // dispatched, so a double tap does not run onCloseMessage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.type_info_card, "field 'mMessageCard' and method 'onMessageClick'");
        target.mMessageCard = Utils.castView(view, R.id.type_info_card, "field 'mMessageCard'", CardView.class);
        messageCardView = view;
        // Same pattern as the close button: clicks on the message card reach onMessageClick
        // through a debounced listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClick();
            }
        });
        target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.items_text_message_card, "field 'mTextMessage'", AppCompatTextView.class);
        target.mDividerMessage = Utils.findRequiredViewAsType(source, R.id.items_text_message_card_divider, "field 'mDividerMessage'", LinearLayoutCompat.class);
        target.mSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.items_card_sorting_layout, "field 'mSpinnerLayout'", ConstraintLayout.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.items_card_spinner, "field 'mSpinner'", AppCompatSpinner.class);
        target.mTopSkinLayout = Utils.findRequiredViewAsType(source, R.id.top_skin_in_the_day_main_layout, "field 'mTopSkinLayout'", LinearLayoutCompat.class);
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_skin_in_the_day_title, "field 'mTopTitle'", AppCompatTextView.class);
        target.mTopPreview = Utils.findRequiredViewAsType(source, R.id.top_skin_in_the_day_preview, "field 'mTopPreview'", AppCompatImageView.class);
        target.mTopName = Utils.findRequiredViewAsType(source, R.id.top_skin_in_the_day_name_of_skin, "field 'mTopName'", AppCompatTextView.class);
        target.recyclerViewFastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'recyclerViewFastScroller'", RecyclerViewFastScroller.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be nulled before the fields are cleared, so a
        // repeated unbind call fails at the check instead of running again.
        ItemsSkinsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgessBar = null;
        target.mRecyclerView = null;
        target.mTextCount = null;
        target.mCardView = null;
        target.mSwipe = null;
        target.mCloseMessage = null;
        target.mMessageCard = null;
        target.mTextMessage = null;
        target.mDividerMessage = null;
        target.mSpinnerLayout = null;
        target.mSpinner = null;
        target.mTopSkinLayout = null;
        target.mTopTitle = null;
        target.mTopPreview = null;
        target.mTopName = null;
        target.recyclerViewFastScroller = null;

        // Removing the listeners means the views no longer hold the anonymous listeners that
        // reference the fragment; the stored views are then dropped as well.
        closeMessageView.setOnClickListener(null);
        closeMessageView = null;
        messageCardView.setOnClickListener(null);
        messageCardView = null;
    }
}
