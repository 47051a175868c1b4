/*
 * Shows a rating prompt that cannot be cancelled, with its panel and stars tinted in the colour of
 * a given skin type. A rating of four or more, or a tap on either rate button, opens the app's
 * store page. The "no" button records an event and closes. Opening the store, whether it succeeds
 * or not, dismisses the dialog and turns rating off through PreferencesManager, while "no" only
 * dismisses and leaves that setting as it was.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.managers.PreferencesManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.yandex.metrica.YandexMetrica;

public class RateDialog extends DialogFragment {
  View rootView;

  @BindView(R.id.rate_rating_bar)
  RatingBar mRate;

  @BindView(R.id.rate_bottom_panel)
  RelativeLayout mPanel;

  private int mType;

  public static RateDialog newInstance(int skinType) {

    RateDialog dialog = new RateDialog();

    Bundle args = new Bundle();
    args.putInt("type", skinType);

    dialog.setArguments(args);

    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateDialog);

    mType = getArguments().getInt("type");

    // The user has to pick an option; back presses and outside touches do not close it.
    setCancelable(false);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.rate_us, container, false);

    ButterKnife.bind(this, rootView);

    int color = TypesManager.getColorByType(mType);
    mPanel.setBackgroundColor(color);

    // Tints the stars' progress drawable with the same type colour as the panel.
    DrawableCompat.setTint(mRate.getProgressDrawable(), color);

    mRate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Any rating of four stars or more opens the store at once; lower ratings leave the dialog
        // open.
        if (rating >= 4) {
          rateOnMarket();
        }
      }
    });

    return rootView;
  }

  @OnClick(R.id.full_skin_rate)
  void onRate() {
    rateOnMarket();
  }

  @OnClick(R.id.rate_yes)
  void onYes() {
    rateOnMarket();
  }

  @OnClick(R.id.rate_no)
  void onNo() {
    YandexMetrica.reportEvent("Rate No");
    dismiss();
  }

  private void rateOnMarket() {

    // Try to open the Play App
    try {
      // The market scheme is handled by an installed store app; when none can handle it,
      // startActivity throws ActivityNotFoundException.
      Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
      startActivity(new Intent( Intent.ACTION_VIEW, uri));
      YandexMetrica.reportEvent("Rate Yes");
      dismiss();
      // Disabled only after the launch succeeded; onNo never changes this setting.
      PreferencesManager.getInstance().setEnabledRate(false);

    } catch (ActivityNotFoundException e) {

      //If Play app isn't installed, show toast error message
      Toast toast = Toast.makeText(getActivity(), "Couldn't launch the Google Play market", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      dismiss();
      // Rating is disabled on this path too, so a missing store app has the same effect on the
      // preference as a successful launch.
      PreferencesManager.getInstance().setEnabledRate(false);
    }
  }
}
