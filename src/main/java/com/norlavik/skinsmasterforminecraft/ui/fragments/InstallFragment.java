/*
 * Shows a dialog that cannot be cancelled, for one skin passed in as a Base64 string along with
 * its id and type. The string is decoded into a bitmap once in onCreate, and a front-of-head
 * preview is rendered from it in a background task. Two buttons act on that same decoded bitmap:
 * one saves it to the gallery once write-storage permission is granted, the other stops Minecraft
 * and installs it. Each posts the same NotifyToMainActivity code afterwards. Both buttons do
 * nothing when decoding produced null.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyToMainActivity;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.utils.Base64Util;
import com.norlavik.skinsmasterforminecraft.utils.DownloadBitmapToGallery;
import com.norlavik.skinsmasterforminecraft.utils.InstallSkinToMine;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.norlavik.skinsmasterforminecraft.utils.RequestPermission;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.MinecraftUtils;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinRender;
import com.yandex.metrica.YandexMetrica;

import org.greenrobot.eventbus.EventBus;

public class InstallFragment extends DialogFragment {

  private static final String SKIN_ID = "skin_id";
  private static final String SKIN_TYPE = "skin_type";
  private static final String SKIN_BITMAP = "skin_bitmap";

  @BindView(R.id.skin_preview_download)
  ImageView mSkinIcon;
  Bitmap mSkin;
  int mSkinId;
  int mSkinType;

  /**
   * The skin travels as a string inside the arguments Bundle, so a recreated fragment gets it back
   * and decodes it again in onCreate.
   */
  public static InstallFragment newInstance(String bitmap,
                                      int id,
                                      int type) {
    InstallFragment fragment = new InstallFragment();

    Bundle args = new Bundle();
    args.putString(SKIN_BITMAP, bitmap);
    args.putInt(SKIN_ID, id);
    args.putInt(SKIN_TYPE, type);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);

    // The decoded bitmap may be null, which is why onDownload and onInstall check it before use.
    mSkin = Base64Util.decodeBase64WithoutSubString(getArguments().getString(SKIN_BITMAP));
    mSkinId = getArguments().getInt(SKIN_ID);
    mSkinType = getArguments().getInt(SKIN_TYPE);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The window's title is removed here as well as by the style set in onCreate, before the
    // dialog's content is added.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.card_skin_install, container, false);

    ButterKnife.bind(this, view);

    // Back presses and outside touches no longer dismiss the dialog, so the close button is the
    // only path in this class that calls dismiss.
    setCancelable(false);

    // Rendering the head runs off the main thread, and the result is applied in onPostExecute on
    // the main thread.
    new GetIconFromSkin().execute(mSkin);

    return view;
  }

  @OnClick(R.id.close_skin_install)
  void onClose() {
    dismiss();
  }

  /**
   * As an inner class it uses the fragment's views and resources, so onPostExecute checks isAdded
   * first, in case the dialog was dismissed while rendering.
   */
  @SuppressLint("StaticFieldLeak")
  private class GetIconFromSkin extends AsyncTask<Bitmap, Void, Bitmap> {

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {

      // Only the first argument is used; execute is called with exactly one bitmap.
      return SkinRender.getHeadFrontOfSkin(bitmaps[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);

      if (isAdded()){
        if (bitmap != null) {
          // The preview is set as the ImageView's background, not its image source.
          mSkinIcon.setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
          Toast.makeText(getActivity(),
                  "Error!",
                  Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @OnClick(R.id.download_card)
  void onDownload() {

    // Without permission the request is started and the method returns, so the user has to tap
    // download again after granting it.
    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
      RequestPermission.setWriteExternalPermission(getContext());
      return;
    }

    if (mSkin != null) {
      // The saved name is the type's name, a space and the id, e.g. id 42 gives "<type name> 42".
      // The last argument is the negation of isSteveSkin.
      DownloadBitmapToGallery.downloaderSkin(TypesManager.getNameByType(mSkinType) + " " + mSkinId,
              getContext(),
              mSkin,
              !SkinRender.isSteveSkin(mSkin));

      Toast.makeText(getContext(), R.string.have_been_downlo, Toast.LENGTH_SHORT).show();

      EventBus.getDefault().post(new NotifyToMainActivity(MyConfig.SHOW_INST_WHEN_DOWNLOAD));

      YandexMetrica.reportEvent("Download Skin");
    }
  }

  @OnClick(R.id.install_card)
  void onInstall() {

    if (mSkin != null) {
      // The game is stopped before the skin is written.
      MinecraftUtils.killMinecraft(getContext());
      InstallSkinToMine.Install(getContext(), mSkin);

      // Posts the same event code as a download does.
      EventBus.getDefault().post(new NotifyToMainActivity(MyConfig.SHOW_INST_WHEN_DOWNLOAD));
    }
  }
}
