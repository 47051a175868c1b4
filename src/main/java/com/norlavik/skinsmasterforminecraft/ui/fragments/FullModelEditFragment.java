/*
 * Shows a skin bitmap on a 3D character model inside a title-less dialog. newInstance packs the
 * bitmap and a slim flag into the arguments, onCreate reads them back, and onCreateView builds the
 * GL view, gives it a MinecraftSkinRenderer, loads the texture and starts the character running.
 * Touching the model pauses that animation until the finger lifts or the gesture is cancelled. The
 * view renders only on request, so a Handler loop asks for a frame about every millisecond,
 * starting in onResume and running until onPause or onDetach removes it.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.MinecraftSkinRenderer;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinGLSurfaceView;

public class FullModelEditFragment extends DialogFragment {
    private Bitmap mSkin;
    @BindView(R.id.full_skin)
    SkinGLSurfaceView mGLSurfaceView;
    private MinecraftSkinRenderer mRenderer;
    private boolean mSlim;

    /**
     * The bitmap goes under "id" and the flag under "bl". onCreate reads the same keys, so both
     * places must change together.
     */
    public static FullModelEditFragment newInstance(Bitmap skin, boolean slim) {
        FullModelEditFragment fragment = new FullModelEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("id", skin);
        args.putBoolean("bl", slim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        this.mSkin = getArguments().getParcelable("id");
        this.mSlim = getArguments().getBoolean("bl");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.full_screen_skin, container, false);
        ButterKnife.bind(this, v);
        // mSlim is the flag passed to newInstance and is handed to the renderer unchanged.
        mRenderer = new MinecraftSkinRenderer(getContext(), R.raw.nullchar, mSlim);
        // Asks for 8 bits per red, green, blue and alpha channel, a 16-bit depth buffer and no
        // stencil buffer; the RGBA_8888 surface format set below matches this config, which has an
        // alpha channel.
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mGLSurfaceView.setZOrderMediaOverlay(true);
        // Both calls place the GL surface in front of the window, so it draws over the dialog's
        // other views.
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        // In this mode nothing redraws by itself; frames come only from the requestRender calls
        // here and in the runnable below.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGLSurfaceView.requestRender();

        mRenderer.updateTexture(mSkin);
        mRenderer.setYRotate(-30);
        mRenderer.mCharacter.SetRunning(true);

        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Pressing or dragging stops the running animation, and lifting or cancelling
                // restarts it. Returning false leaves the event unconsumed, so the view's own
                // touch handling still runs.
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

        // Plays only on first creation, not when the view is rebuilt from saved state: the view
        // grows from 10% to full size on both axes over 200 ms.
        if (savedInstanceState == null) {
            // animate
            PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(
                    View.SCALE_Y, 0.1f, 1f);
            PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat(
                    View.SCALE_X, 0.1f, 1f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                    mGLSurfaceView, p2, p1);
            animator.setDuration(200);
            animator.start();
        }
        return v;
    }

    @OnClick(R.id.close_full)
    void close() {
        dismiss();
    }

    @Override
    public void onPause() {
        // Stops the frame loop before pausing, so the view gets no render requests while it is
        // paused.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(runnable);
    }

    private Handler handler = new Handler();

    /**
     * Requests one frame, then reposts itself with a 1 ms delay, so frames keep coming until
     * removeCallbacks breaks the chain.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mGLSurfaceView.requestRender();
            handler.postDelayed(runnable, 1);
        }
    };

    @Override
    public void onDetach() {
        handler.removeCallbacks(runnable);
        super.onDetach();
    }
}
