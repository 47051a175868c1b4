/*
 * Binds FullModelEditFragment's 3D skin view and wires the close view to the fragment's close
 * method with a debouncing listener; unbind reverses both and throws if called twice.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinGLSurfaceView;

public class FullModelEditFragment_ViewBinding implements Unbinder {
  private FullModelEditFragment target;

  private View viewClose;

  @UiThread
  public FullModelEditFragment_ViewBinding(final FullModelEditFragment target, View source) {
    this.target = target;

    View view;
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.full_skin, "field 'mGLSurfaceView'", SkinGLSurfaceView.class);
    // The close view gets only a listener and no fragment field, so this class keeps the only
    // reference unbind needs to detach it.
    view = Utils.findRequiredView(source, R.id.close_full, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullModelEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
