// Stand-in for the GPU filter renderer's save callback (the renderer is not rebuilt).
package com.seu.magicfilter.utils;

import android.graphics.Bitmap;

public class SaveTask {

    public interface onPictureSaveListener {
        void onSaved(Bitmap bitmap);
    }
}
