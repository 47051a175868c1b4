/*
 * Stand-in for the 3D skin preview view (see MinecraftSkinRenderer): a GLSurfaceView that holds
 * its renderer and the rotate mode the editor sets.
 */
package com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SkinGLSurfaceView extends GLSurfaceView {

    public MinecraftSkinRenderer mRenderer;
    int rotateMode;

    public SkinGLSurfaceView(Context context) {
        super(context);
    }

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * density scales touch drags to rotation angles on a real renderer.
     */
    public void setRenderer(MinecraftSkinRenderer renderer, float density) {
        mRenderer = renderer;
        super.setRenderer(renderer);
    }

    /**
     * Which screen axis turns the model (0 to 3), following the screen rotation.
     */
    public void setRotateMode(int mode) {
        rotateMode = mode;
    }
}
