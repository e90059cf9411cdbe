// Stand-in for the GPU filter renderer's image display (the renderer is not rebuilt, no GL work):
// it holds the image it is given and the filter that is set, and hands the image back on save.
package com.seu.magicfilter.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.seu.magicfilter.utils.MagicFilterType;
import com.seu.magicfilter.utils.SaveTask;

public class MagicImageDisplay {

    private Bitmap bitmap;
    private MagicFilterType filterType = MagicFilterType.NONE;

    public MagicImageDisplay(Context context, GLSurfaceView glSurfaceView) {
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilter(MagicFilterType filterType) {
        this.filterType = filterType;
    }

    public void savaImage(Bitmap bitmap, SaveTask.onPictureSaveListener listener) {
        listener.onSaved(this.bitmap);
    }
}
