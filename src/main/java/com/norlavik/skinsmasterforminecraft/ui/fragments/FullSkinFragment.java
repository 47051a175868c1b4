/*
 * Shows one catalogue skin, keyed by id and type, in a dialog with a running 3D model and actions
 * to like it, add it to the edit collection, or download it. onCreateDialog binds the card layout,
 * colors it by type, reads like and edit state from DBManager, and starts an AsyncTask that
 * downloads the skin PNG, converts old-format skins, and retries every 2 seconds while no bitmap
 * arrives. Adding to the collection and paid downloads first open a DiamondsShowFragment. Its
 * outcome returns as a NotifyManipulateDiamonds event, received only between onStart and onStop,
 * which stores the skin or opens InstallFragment. On destroy it posts NotifyWhenCloseFullSkin,
 * carrying either the list position or the id and type.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyManipulateDiamonds;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyWhenCloseFullSkin;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.utils.AlertDialogHelper;
import com.norlavik.skinsmasterforminecraft.utils.AnimUtils;
import com.norlavik.skinsmasterforminecraft.utils.Base64Util;
import com.norlavik.skinsmasterforminecraft.utils.MakeVibration;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.MinecraftSkinRenderer;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinGLSurfaceView;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinRender;
import com.yandex.metrica.YandexMetrica;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullSkinFragment extends SupportBlurDialogFragment {

    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    static final String ARGUMENT_PAGE_SKIN = "arg_page_skin";
    static final String ARGUMENT_PAGE_TYPE = "arg_page_type";
    static final String ARGUMENT_PAGE_POS = "arg_page_pos";
    static final String ARGUMENT_PAGE_MULTI = "arg_page_multi";
    static final String ARGUMENT_PAGE_TOP = "arg_page_top";

    /**
     * mSkinId and mSkinType together key every DBManager lookup and build the download URL.
     * mMainColor is the type's color, set in onCreateDialog.
     */
    int mSkinId;
    int mPos;
    int mSkinType;
    boolean ifMulti;
    boolean ifTop;
    int mMainColor;

    @BindView(R.id.like_card_skin)
    LinearLayout mLikeLayout;

    @BindView(R.id.edit_card_skin)
    RelativeLayout mEditLayout;

    @BindView(R.id.download_card_skin)
    LinearLayout mDownloadLayout;

    @BindView(R.id.skins_card_title_count)
    TextView mTitle;

    @BindView(R.id.progress_card_skin)
    ProgressBar mProgressBar;

    @BindView(R.id.favorites_item)
    ImageView mLike;

    @BindView(R.id.done_card_edit)
    ImageView mDoneEdit;

    @BindView(R.id.gl_skin_card)
    SkinGLSurfaceView mGLSurfaceView;

    private MinecraftSkinRenderer mRenderer;

    /**
     * pos and ifMulti only decide what onDestroy reports back. ifTop routes downloads through the
     * top-skin diamonds dialog.
     */
    public static FullSkinFragment newInstance(int skin, int type, int pos, boolean ifMulti, boolean ifTop) {
        final FullSkinFragment fragment = new FullSkinFragment();
        final Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_SKIN, skin);
        args.putInt(ARGUMENT_PAGE_TYPE, type);
        args.putInt(ARGUMENT_PAGE_POS, pos);
        args.putBoolean(ARGUMENT_PAGE_MULTI, ifMulti);
        args.putBoolean(ARGUMENT_PAGE_TOP, ifTop);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.container_item_skin)
    LinearLayout mLinear;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkinId = getArguments().getInt(ARGUMENT_PAGE_SKIN);
        mSkinType = getArguments().getInt(ARGUMENT_PAGE_TYPE);
        mPos = getArguments().getInt(ARGUMENT_PAGE_POS);
        ifMulti = getArguments().getBoolean(ARGUMENT_PAGE_MULTI);
        ifTop = getArguments().getBoolean(ARGUMENT_PAGE_TOP);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated without a parent because it goes to the AlertDialog, not into a
        // container. ButterKnife fills every @BindView field from it, so none of them may be used
        // before this bind.
        @SuppressLint("InflateParams") final LinearLayout mainView = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.card_skin_item, null);
        ButterKnife.bind(this, mainView);
        // Tints the spinner with the type's color; SRC_IN keeps the drawable's shape and replaces
        // only its color.
        mProgressBar.getIndeterminateDrawable().setColorFilter(TypesManager.getColorByType(mSkinType), android.graphics.PorterDuff.Mode.SRC_IN);
        mMainColor = TypesManager.getColorByType(mSkinType);
        // The third argument is fixed to false here, whatever the skin.
        mRenderer = new MinecraftSkinRenderer(getActivity(), R.raw.nullchar, false);
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        // Continuous mode redraws every frame without being asked, so this dialog needs no frame
        // loop.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        mLikeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                messageOnLong(getString(R.string.toast_like));
                // Returning true consumes the long press, so only the hint shows, with no click
                // action after it.
                return true;
            }
        });

        mEditLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                messageOnLong(getString(R.string.toast_edit));
                return true;
            }
        });

        mDownloadLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                messageOnLong(getString(R.string.toast_download));
                return true;
            }
        });

        mRenderer.setYRotate(-30);

        // Pressing or dragging stops the running animation, and lifting or cancelling restarts it;
        // returning false lets the view handle the touch as well.
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        mRenderer.mCharacter.SetRunning(true);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        mRenderer.mCharacter.SetRunning(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        mRenderer.mCharacter.SetRunning(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRenderer.mCharacter.SetRunning(false);
                        break;
                }
                return false;
            }
        });

        mLinear.setBackgroundColor(mMainColor);
        // The title is "# " plus the id; for example, id 42 shows "# 42".
        mTitle.setText("# " + mSkinId);

        // A filled heart means the skin is liked and an outline means it is not; onClickLike swaps
        // between these same two icons.
        if (DBManager.getInstance().getLike(mSkinId, mSkinType)) {
            mLike.setImageResource(R.drawable.ic_favorite_white_24dp);
        } else {
            mLike.setImageResource(R.drawable.ic_favorite_border_white_24dp);
        }

        // The check mark shows only for skins already in the edit collection.
        if (DBManager.getInstance().getEdit(mSkinId, mSkinType)) {
            mDoneEdit.setVisibility(View.VISIBLE);
        } else {
            mDoneEdit.setVisibility(View.GONE);
        }
        ((GradientDrawable) mTitle.getBackground()).setColor(mMainColor);

        // The URL is the type's base URL with the id appended, and doInBackground adds ".png"; for
        // example, id 42 fetches base + "42.png".
        new GetBitmapFromWeb().execute(TypesManager.getUrlBitmapByType(mSkinType) + mSkinId);
        return new AlertDialog.Builder(getActivity(), R.style.RateDialog)
                .setView(mainView)
                .setCancelable(false)
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the orientation lock set in onResume, so the sensor can rotate the screen
        // freely again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While shown, orientation is locked to the current configuration's orientation.
        getActivity().setRequestedOrientation(getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the fragment is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. WHEN_ERROR closes the dialog. WHEN_ADD_TO_EDIT stores the skin with
     * the negation of SkinRender.isSteveSkin and the bitmap as Base64, then closes; if no bitmap
     * has loaded yet, it does nothing. Both download results open InstallFragment with the Base64
     * bitmap and report different analytics event names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyManipulateDiamonds event) {
        switch (event.message) {
            case MyConfig.WHEN_ERROR:
                dismiss();
                break;
            case MyConfig.WHEN_ADD_TO_EDIT:
                if (mRenderer.getBmp() != null) {
                    DBManager.getInstance().setEdit(mSkinId, mSkinType, !SkinRender.isSteveSkin(mRenderer.getBmp()), Base64Util.encodeBase64(mRenderer.getBmp()));
                    YandexMetrica.reportEvent("Add to Edit Collection");
                    dismiss();
                }
                break;
            case MyConfig.WHEN_DOWNLOAD_PREMIUM:
                FragmentTransaction premiumTransaction = getFragmentManager().beginTransaction();
                premiumTransaction.add(InstallFragment.newInstance(Base64Util.encodeBase64(mRenderer.getBmp()), mSkinId, mSkinType), "full_skin");
                premiumTransaction.commitAllowingStateLoss();
                YandexMetrica.reportEvent("Download Skin Premium");
                break;
            case MyConfig.WHEN_DOWNLOAD_TOP_SKINS:
                FragmentTransaction topTransaction = getFragmentManager().beginTransaction();
                topTransaction.add(InstallFragment.newInstance(Base64Util.encodeBase64(mRenderer.getBmp()), mSkinId, mSkinType), "full_skin");
                topTransaction.commitAllowingStateLoss();
                YandexMetrica.reportEvent("Download Skin Top");
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetBitmapFromWeb extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap result = null;
            HttpURLConnection connection = null;
            try {
                // Only the first string passed to execute is used.
                URL url = new URL(urls[0] + ".png");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // decodeStream returns null for data it cannot decode; that null reaches
                // onPostExecute and triggers a retry, just as a network error does.
                result = BitmapFactory.decodeStream(connection.getInputStream());
                // Old-format skins are converted here, off the main thread, so the renderer gets
                // the converted layout.
                if (result != null && SkinRender.isOldSkin(result)) {
                    result = SkinRender.convertSkin(result);
                }
            } catch (IOException e) {
                // An IOException from connecting or opening the stream leaves result null, which
                // leads to a retry.
                e.printStackTrace();
            } finally {
                // The disconnect sits in finally, so it runs on success and failure alike.
                if (connection != null) connection.disconnect();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // On success the spinner hides and the bitmap goes to the renderer. The edit and
            // download actions show an error toast while mRenderer.getBmp() returns null.
            if (bitmap != null) {
                mProgressBar.setVisibility(View.INVISIBLE);
                mRenderer.updateTextureExtras(bitmap);
            } else {
                // A new task is needed for each attempt because an AsyncTask runs only once. It is
                // posted after 2000 ms and repeats every 2 seconds until a bitmap arrives; the
                // isAdded check stops the retries once the fragment is no longer added.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            new GetBitmapFromWeb().execute(TypesManager.getUrlBitmapByType(mSkinType) + mSkinId);
                            Log.i("SKIN LOAD: ", "RETRYING...");
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Toggles the like. A liked skin is unliked and its heart animates to the outline; otherwise
     * the skin is liked and its heart animates to the filled icon.
     */
    @OnClick(R.id.like_card_skin)
    void onClickLike() {
        if (DBManager.getInstance().getLike(mSkinId, mSkinType)) {
            AnimUtils.AnimZooming(mLike, R.drawable.ic_favorite_border_white_24dp);
            DBManager.getInstance().setDisLike(mSkinId, mSkinType);
        } else {
            DBManager.getInstance().setLike(mSkinId, mSkinType);
            AnimUtils.AnimZooming(mLike, R.drawable.ic_favorite_white_24dp);
        }
    }

    @OnClick(R.id.edit_card_skin)
    void onEdit() {
        if (mRenderer.getBmp() != null) {
            if (DBManager.getInstance().getEdit(mSkinId, mSkinType)) {
                AlertDialogHelper.show(getContext(), getString(R.string.already_add));
            } else {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(DiamondsShowFragment.newInstance(getString(R.string.add_skin_to_edit_collection), mSkinType, 1, MyConfig.WHEN_ADD_TO_EDIT), "diamonds_menu");
                transaction.commitAllowingStateLoss();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.download_card_skin)
    void onDownloadOrInstall() {
        if (mRenderer.getBmp() != null) {
            if (mSkinType == TypesManager.PREMIUM_TYPE) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(DiamondsShowFragment.newInstance(getString(R.string.download_premium_skin), mSkinType, 1, MyConfig.WHEN_DOWNLOAD_PREMIUM), "diamonds_menu");
                transaction.commitAllowingStateLoss();
            } else if (ifTop) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(DiamondsShowFragment.newInstance(getString(R.string.download_top_skin), mSkinType, 1, MyConfig.WHEN_DOWNLOAD_TOP_SKINS), "diamonds_menu");
                transaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(InstallFragment.newInstance(Base64Util.encodeBase64(mRenderer.getBmp()), mSkinId, mSkinType), "full_skin");
                transaction.commitAllowingStateLoss();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.close_card)
    void onClose() {
        getDialog().dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With ifMulti set, the event carries the list position and TYPE_MULTIPLY instead of the
        // id and type.
        if (ifMulti) {
            EventBus.getDefault().post(new NotifyWhenCloseFullSkin(mPos, MyConfig.TYPE_MULTIPLY));
        } else {
            EventBus.getDefault().post(new NotifyWhenCloseFullSkin(mSkinId, mSkinType));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Long-press feedback shared by the three action buttons: a vibration, then a short toast.
     */
    private void messageOnLong(String message) {
        MakeVibration.make(getContext());
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
