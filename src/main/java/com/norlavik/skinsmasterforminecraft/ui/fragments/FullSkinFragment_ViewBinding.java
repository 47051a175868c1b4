/*
 * Attaches the views of a skin card layout to FullSkinFragment: text views for the title, author,
 * comment and counts, image buttons, layouts, a progress bar and the 3D SkinGLSurfaceView. Eight
 * views get debouncing click listeners that forward to fragment handlers for edit, download or
 * install, spam, report history, report, info editing, like and close. Six of those eight are also
 * stored in fragment fields; the like and close views are referenced only here. unbind nulls every
 * field, removes each listener and throws if the binding was already cleared.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinGLSurfaceView;

public class FullSkinFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats null as already unbound.
   */
  private FullSkinFragment target;

  /**
   * Views that received click listeners, kept so unbind can detach them; viewLike is the same view
   * as mLikeLayout, found again from like_card_skin.
   */
  private View viewEdit;

  private View viewDownload;

  private View viewSpam;

  private View viewReportsHistory;

  private View viewReport;

  private View viewEditInfo;

  private View viewLike;

  private View viewClose;

  @UiThread
  public FullSkinFragment_ViewBinding(final FullSkinFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class, naming the field in the message.
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.container_item_skin, "field 'mLinear'", LinearLayoutCompat.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.favorites_item, "field 'mLike'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_card_skin, "field 'mProgressBar'", ProgressBar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.skins_card_title_count, "field 'mTitle'", AppCompatTextView.class);
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_skin_card, "field 'mGLSurfaceView'", SkinGLSurfaceView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.card_skins_download_count, "field 'mDataLayout'", LinearLayoutCompat.class);
    target.mCurrentHD = Utils.findRequiredViewAsType(source, R.id.card_skin_current_type, "field 'mCurrentHD'", AppCompatTextView.class);
    // Bound here only as a field; the like listener is attached further down through a separate
    // lookup of the same id.
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.like_card_skin, "field 'mLikeLayout'", LinearLayoutCompat.class);
    // Views that are both fields and click targets are found once with findRequiredView, then cast
    // and stored, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.edit_card_skin, "field 'mEditLayout' and method 'onEdit'");
    target.mEditLayout = Utils.castView(view, R.id.edit_card_skin, "field 'mEditLayout'", RelativeLayout.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_card_skin, "field 'mDownloadLayout' and method 'onDownloadOrInstall'");
    target.mDownloadLayout = Utils.castView(view, R.id.download_card_skin, "field 'mDownloadLayout'", LinearLayoutCompat.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadOrInstall();
      }
    });
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.card_skins_comment_text, "field 'mCommentText'", AppCompatTextView.class);
    target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.card_skin_author_text, "field 'mAuthorText'", AppCompatTextView.class);
    target.mCountLikes = Utils.findRequiredViewAsType(source, R.id.count_likes_card_item, "field 'mCountLikes'", AppCompatTextView.class);
    target.mCountViews = Utils.findRequiredViewAsType(source, R.id.count_views_card_item, "field 'mCountViews'", AppCompatTextView.class);
    target.mCountDownloads = Utils.findRequiredViewAsType(source, R.id.count_download_card_item, "field 'mCountDownloads'", AppCompatTextView.class);
    target.mSkin3DLayout = Utils.findRequiredViewAsType(source, R.id.card_skin_frame_skin, "field 'mSkin3DLayout'", FrameLayout.class);
    target.mImageViews = Utils.findRequiredViewAsType(source, R.id.count_image_views_card_item, "field 'mImageViews'", AppCompatImageButton.class);
    target.mImageDownloads = Utils.findRequiredViewAsType(source, R.id.count_image_downloads_card_item, "field 'mImageDownloads'", AppCompatImageButton.class);
    target.mImageLikes = Utils.findRequiredViewAsType(source, R.id.count_image_likes_card_item, "field 'mImageLikes'", AppCompatImageButton.class);
    // The four image buttons from here to onEditInfo each receive their own listener and their own
    // holder field for unbind.
    view = Utils.findRequiredView(source, R.id.card_skin_send_to_spam, "field 'mSpamButton' and method 'sendToSpam'");
    target.mSpamButton = Utils.castView(view, R.id.card_skin_send_to_spam, "field 'mSpamButton'", AppCompatImageButton.class);
    viewSpam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendToSpam();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_skin_report_history, "field 'mOpenHistoryReportsButton' and method 'openReportsHistory'");
    target.mOpenHistoryReportsButton = Utils.castView(view, R.id.card_skin_report_history, "field 'mOpenHistoryReportsButton'", AppCompatImageButton.class);
    viewReportsHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openReportsHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_skin_report, "field 'mReportButton' and method 'onReportSkin'");
    target.mReportButton = Utils.castView(view, R.id.card_skin_report, "field 'mReportButton'", AppCompatImageButton.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportSkin();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_skin_info_open_dialog, "field 'mOpenEditDialog' and method 'onEditInfo'");
    target.mOpenEditDialog = Utils.castView(view, R.id.change_skin_info_open_dialog, "field 'mOpenEditDialog'", AppCompatImageButton.class);
    viewEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditInfo();
      }
    });
    target.mMainCardView = Utils.findRequiredViewAsType(source, R.id.main_content_skin_card, "field 'mMainCardView'", CardView.class);
    target.mTopShowSkin = Utils.findRequiredViewAsType(source, R.id.card_skin_show_top_skin, "field 'mTopShowSkin'", AppCompatTextView.class);
    // Looks up like_card_skin a second time only to attach onClickLike; no fragment field is set
    // from this lookup.
    view = Utils.findRequiredView(source, R.id.like_card_skin, "method 'onClickLike'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
    // The close view has no fragment field; viewClose is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.close_skin_card, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullSkinFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset, so the fragment holds no views from the
    // released layout.
    target.mLinear = null;
    target.mLike = null;
    target.mProgressBar = null;
    target.mTitle = null;
    target.mGLSurfaceView = null;
    target.mDataLayout = null;
    target.mCurrentHD = null;
    target.mLikeLayout = null;
    target.mEditLayout = null;
    target.mDownloadLayout = null;
    target.mCommentText = null;
    target.mAuthorText = null;
    target.mCountLikes = null;
    target.mCountViews = null;
    target.mCountDownloads = null;
    target.mSkin3DLayout = null;
    target.mImageViews = null;
    target.mImageDownloads = null;
    target.mImageLikes = null;
    target.mSpamButton = null;
    target.mOpenHistoryReportsButton = null;
    target.mReportButton = null;
    target.mOpenEditDialog = null;
    target.mMainCardView = null;
    target.mTopShowSkin = null;

    // Each holder is non-null here because the constructor either set all eight or threw before
    // the binding existed.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewSpam.setOnClickListener(null);
    viewSpam = null;
    viewReportsHistory.setOnClickListener(null);
    viewReportsHistory = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
