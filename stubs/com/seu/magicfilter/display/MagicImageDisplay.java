// Stand-in for the GPU filter renderer's image display (the renderer is not rebuilt, no GL filtering):
// it shows the image it is given, unfiltered and centred, as the background of the view it is
// given, and gives that view a renderer that only clears its surface. It keeps the filter
// that is set and hands the image back on save.
package com.seu.magicfilter.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.view.Gravity;

import com.seu.magicfilter.utils.MagicFilterType;
import com.seu.magicfilter.utils.SaveTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MagicImageDisplay {

    private final GLSurfaceView glSurfaceView;
    private Bitmap bitmap;
    private MagicFilterType filterType = MagicFilterType.NONE;

    public MagicImageDisplay(Context context, GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        glSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                gl.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        });
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapDrawable image = new BitmapDrawable(glSurfaceView.getResources(), bitmap);
        image.setGravity(Gravity.CENTER);
        glSurfaceView.setBackground(image);
    }

    public void setFilter(MagicFilterType filterType) {
        this.filterType = filterType;
    }

    public void savaImage(Bitmap bitmap, SaveTask.onPictureSaveListener listener) {
        listener.onSaved(this.bitmap);
    }
}
