/*
 * Connects DiamondsShowFragment's view fields and click handlers to views found in an inflated
 * layout, and later undoes the connection. The constructor looks up each id in the source view and
 * fails if a required view is missing or of the wrong type. It assigns each view to the fragment
 * and, for the three clickable views, installs a debouncing listener that calls the matching
 * fragment method. unbind clears the fields and listeners and may run only once per binding.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.google.android.material.button.MaterialButton;

public class DiamondsShowFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private DiamondsShowFragment target;

  /**
   * The clickable views are held here as well so unbind can still remove their listeners after it
   * has cleared the fragment fields.
   */
  private View viewAccept;

  private View viewClose;

  private View viewGetDiamonds;

  @UiThread
  public DiamondsShowFragment_ViewBinding(final DiamondsShowFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_add_edit_skin, "field 'mAccept' and method 'onAccept'");
    target.mAccept = Utils.castView(view, R.id.button_add_edit_skin, "field 'mAccept'", TextView.class);
    viewAccept = view;
    // A DebouncingOnClickListener ignores clicks that follow too closely on one another, so a fast
    // double tap does not run onAccept twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccept();
      }
    });
    target.mDiamondsNeed = Utils.findRequiredViewAsType(source, R.id.diamonds_bonus_count_need_image, "field 'mDiamondsNeed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancelText, "field 'mTextClose' and method 'onClose'");
    target.mTextClose = Utils.castView(view, R.id.cancelText, "field 'mTextClose'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.mDiamondsCurrentCount = Utils.findRequiredViewAsType(source, R.id.diamonds_bonus_count, "field 'mDiamondsCurrentCount'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.edit_add_title, "field 'mTitleText'", TextView.class);
    target.mNeedText = Utils.findRequiredViewAsType(source, R.id.diamonds_bonus_count_need, "field 'mNeedText'", TextView.class);
    target.mLayoutBotom = Utils.findRequiredViewAsType(source, R.id.edit_add_skin_bottom_panel, "field 'mLayoutBotom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.card_buy_more_diamonds, "field 'mGetDiamonds' and method 'getDiamonds'");
    target.mGetDiamonds = Utils.castView(view, R.id.card_buy_more_diamonds, "field 'mGetDiamonds'", MaterialButton.class);
    viewGetDiamonds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDiamonds();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiamondsShowFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccept = null;
    target.mDiamondsNeed = null;
    target.mTextClose = null;
    target.mDiamondsCurrentCount = null;
    target.mTitleText = null;
    target.mNeedText = null;
    target.mLayoutBotom = null;
    target.mGetDiamonds = null;

    // Removing the listeners drops the views' references back to the fragment through the
    // anonymous classes.
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewGetDiamonds.setOnClickListener(null);
    viewGetDiamonds = null;
  }
}
