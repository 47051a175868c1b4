/*
 * Binds InstallFragment's skin previews, the native ad TemplateView and its card container, and
 * connects four clickable views to the close, download, install and trial-install handlers. None
 * of the clickable views is stored on the fragment; they are kept in this class so unbind can
 * detach their listeners. unbind clears the four fields and the listeners, and throws if called a
 * second time.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.views.ads.TemplateView;

public class InstallFragment_ViewBinding implements Unbinder {
  private InstallFragment target;

  /**
   * Holders for the four listener views, used only by unbind.
   */
  private View viewClose;

  private View viewDownload;

  private View viewInstall;

  private View viewInstallTrial;

  @UiThread
  public InstallFragment_ViewBinding(final InstallFragment target, View source) {
    this.target = target;

    View view;
    target.mSkinIcon = Utils.findRequiredViewAsType(source, R.id.skin_preview_download, "field 'mSkinIcon'", ImageView.class);
    // The ad template and the CardView around it are bound as separate fields.
    target.adView = Utils.findRequiredViewAsType(source, R.id.template_view_native, "field 'adView'", TemplateView.class);
    target.mSkinIconTrial = Utils.findRequiredViewAsType(source, R.id.skin_preview_download_trial, "field 'mSkinIconTrial'", ImageView.class);
    target.mNativeCardView = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'mNativeCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.close_skin_install, "method 'onClose'");
    viewClose = view;
    // Debouncing drops clicks that come too close together, so one fast double tap triggers a
    // single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_card, "method 'onDownload'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.install_card, "method 'onInstall'");
    viewInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstall();
      }
    });
    // The trial install view has its own handler, separate from the regular install above.
    view = Utils.findRequiredView(source, R.id.install_card_trial, "method 'onInstallTrial'");
    viewInstallTrial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstallTrial();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkinIcon = null;
    target.adView = null;
    target.mSkinIconTrial = null;
    target.mNativeCardView = null;

    // Each listener is removed before its holder is nulled; the holders are non-null because the
    // constructor set all four or threw.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewInstall.setOnClickListener(null);
    viewInstall = null;
    viewInstallTrial.setOnClickListener(null);
    viewInstallTrial = null;
  }
}
