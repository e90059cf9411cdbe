/*
 * Shows a photo taken with the camera app through a GL filter display and saves the filtered
 * result. onCreate builds the GL surface and the filter list, wires the save button and, on a
 * fresh start, launches the capture intent. onActivityResult then hands the returned bitmap to the
 * display, or closes the screen when there is nothing to show.
 */
package max.out.ss.instantbeauty.Camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.seu.magicfilter.display.MagicImageDisplay;
import com.seu.magicfilter.utils.SaveTask;

import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;

/**
 * Takes a photo with the device camera, shows it in a MagicImageDisplay with the filters of
 * FilterLayoutUtils, and saves the filtered photo under Main.path. A cancelled capture closes it.
 */
public class BeautyCamera extends Activity {

    /**
     * Request code for the capture intent; onActivityResult reads only the result code and extras,
     * not this value.
     */
    static final int REQUEST_CAPTURE = 1;

    /**
     * Set in onCreate before any click or result can arrive; the save listener and
     * onActivityResult both use it.
     */
    MagicImageDisplay mMagicImageDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_camera);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The GL surface is created in code and added to the camera_preview container; the display
        // then renders into it.
        GLSurfaceView glSurfaceView = new GLSurfaceView(this);
        ((LinearLayout) findViewById(R.id.camera_preview)).addView(glSurfaceView);
        mMagicImageDisplay = new MagicImageDisplay(this, glSurfaceView);
        // Looks the filter list up by id, so it must run after setContentView.
        new FilterLayoutUtils(this, mMagicImageDisplay).init();

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The display renders the filtered image and hands the bitmap to the listener,
                // which Main.savePicture stores with the tag "camera"; the first argument is
                // passed as null.
                mMagicImageDisplay.savaImage(null, new SaveTask.onPictureSaveListener() {
                    @Override
                    public void onSaved(Bitmap bitmap) {
                        Main.savePicture(BeautyCamera.this, bitmap, "camera");
                    }
                });
            }
        });

        // Runs only on a fresh start, so recreating the activity from saved state does not open
        // the camera a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture, or a result with no extras, closes the screen instead of leaving an
        // empty display.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            finish();
            return;
        }
        // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns a small thumbnail Bitmap in the
        // "data" extra.
        mMagicImageDisplay.setImageBitmap((Bitmap) data.getExtras().get("data"));
    }
}
