/*
 * Stand-in for the 3D skin preview renderer (no renderer library is served). It keeps what the
 * app sets and reads - the texture bitmap, the rotations, the running flag and the visible body
 * parts - and draws no model: each frame only clears the surface.
 */
package com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.EnumSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {

    /**
     * The animated player model: running or standing, and which parts are shown.
     */
    public static class Character {
        boolean running;
        boolean slim;
        final EnumSet<BodyPart> visibleParts = EnumSet.allOf(BodyPart.class);

        public void SetRunning(boolean running) {
            this.running = running;
        }

        /**
         * Puts the limbs back in the standing pose; the stand-in has no pose to reset.
         */
        public void ResetRunForBody() {
        }

        /**
         * As the callers use it, the flag is the visibility: true shows the part.
         */
        public void hideBodyPart(BodyPart part, boolean visible) {
            if (visible) {
                visibleParts.add(part);
            } else {
                visibleParts.remove(part);
            }
        }
    }

    public final Character mCharacter = new Character();
    Bitmap texture;
    float yRotate;
    int rotate;

    /**
     * defaultTexture is the raw skin a renderer would draw until a texture is given; slim selects
     * 3 pixel arms.
     */
    public MinecraftSkinRenderer(Context context, int defaultTexture, boolean slim) {
        mCharacter.slim = slim;
    }

    /**
     * The skin given last, or null while only the default texture is shown.
     */
    public Bitmap getBmp() {
        return texture;
    }

    public void updateTexture(Bitmap bitmap) {
        texture = bitmap;
    }

    public void updateTextureExtras(Bitmap bitmap) {
        texture = bitmap;
    }

    public void setYRotate(float angle) {
        yRotate = angle;
    }

    /**
     * Screen rotation of the view in degrees.
     */
    public void setmRotate(int angle) {
        rotate = angle;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
