/*
 * Connects DiamondsGetFragment to its inflated diamonds_card layout for ButterKnife. The
 * constructor looks up every annotated view by id, casts it into the fragment's field and attaches
 * the click handlers, and unbind undoes each of these steps. Views that carry a click handler are
 * also kept in this class's own view fields so unbind can detach their listeners. The constructor
 * runs on the UI thread once the layout exists, and unbind can succeed only once.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.views.smallbang.SmallBangView;
import com.google.android.material.card.MaterialCardView;

public class DiamondsGetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already cleared.
   */
  private DiamondsGetFragment target;

  /**
   * Each of the five View fields holds one view that received a click listener, so unbind can
   * remove it later.
   */
  private View view7f080097;

  private View view7f0800a7;

  private View view7f0800a8;

  private View view7f0800ea;

  private View view7f0800ee;

  @UiThread
  public DiamondsGetFragment_ViewBinding(final DiamondsGetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description text, when the layout
    // lacks the id. The description names both a field and a method because this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.button_get_diamonds_skin, "field 'mButton' and method 'onGetDiamonds'");
    target.mButton = Utils.castView(view, R.id.button_get_diamonds_skin, "field 'mButton'", LinearLayoutCompat.class);
    view7f080097 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap posts only one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetDiamonds();
      }
    });
    // For views with no click method, the lookup and the cast happen in one call; a view of the
    // wrong class throws instead of being assigned.
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame_get_diamonds_skin, "field 'mFrame'", LinearLayoutCompat.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.diamonds_card_icon, "field 'mIcon'", AppCompatImageView.class);
    target.mCurrentDiamonds = Utils.findRequiredViewAsType(source, R.id.diamonds_card_current, "field 'mCurrentDiamonds'", AppCompatTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.get_title, "field 'mTitle'", AppCompatTextView.class);
    target.mHelper = Utils.findRequiredViewAsType(source, R.id.get_helper, "field 'mHelper'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.admin_diamonds_minus, "field 'mAdminMinus' and method 'adminMinus'");
    target.mAdminMinus = Utils.castView(view, R.id.admin_diamonds_minus, "field 'mAdminMinus'", AppCompatImageButton.class);
    view7f0800ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adminMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.admin_diamonds_plus, "field 'mAdminPlus' and method 'adminPlus'");
    target.mAdminPlus = Utils.castView(view, R.id.admin_diamonds_plus, "field 'mAdminPlus'", AppCompatImageButton.class);
    view7f0800ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adminPlus();
      }
    });
    target.mCountPremiumDays = Utils.findRequiredViewAsType(source, R.id.premium_count_days_diamonds, "field 'mCountPremiumDays'", AppCompatTextView.class);
    target.mTitleMain = Utils.findRequiredViewAsType(source, R.id.diamonds_card_title, "field 'mTitleMain'", AppCompatTextView.class);
    target.mBuyContainer = Utils.findRequiredViewAsType(source, R.id.diamonds_card_buy_container, "field 'mBuyContainer'", MaterialCardView.class);
    target.mBuyTextview = Utils.findRequiredViewAsType(source, R.id.diamonds_card_buy_textview, "field 'mBuyTextview'", TextView.class);
    target.mBuyImageView = Utils.findRequiredViewAsType(source, R.id.diamonds_card_buy_imageview, "field 'mBuyImageView'", AppCompatImageView.class);
    target.animNewDiamonds = Utils.findRequiredViewAsType(source, R.id.dots_view, "field 'animNewDiamonds'", SmallBangView.class);
    // These two ids are bound only to methods, with no fragment field, so the local view fields
    // are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.diamonds_options_constraint, "method 'onCloseLayout'");
    view7f0800a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.diamonds_options_card, "method 'onCloseCard'");
    view7f0800a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseCard();
      }
    });
  }

  @Override
  public void unbind() {
    DiamondsGetFragment target = this.target;
    // A second call fails here instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views of a layout that is going away.
    target.mButton = null;
    target.mFrame = null;
    target.mIcon = null;
    target.mCurrentDiamonds = null;
    target.mTitle = null;
    target.mHelper = null;
    target.mAdminMinus = null;
    target.mAdminPlus = null;
    target.mCountPremiumDays = null;
    target.mTitleMain = null;
    target.mBuyContainer = null;
    target.mBuyTextview = null;
    target.mBuyImageView = null;
    target.animNewDiamonds = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    view7f080097.setOnClickListener(null);
    view7f080097 = null;
    view7f0800ea.setOnClickListener(null);
    view7f0800ea = null;
    view7f0800ee.setOnClickListener(null);
    view7f0800ee = null;
    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
    view7f0800a7.setOnClickListener(null);
    view7f0800a7 = null;
  }
}
