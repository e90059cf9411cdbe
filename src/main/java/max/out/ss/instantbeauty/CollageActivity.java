/*
 * Lets the user pick gallery photos one at a time and adds each one to the apply_sticker layout as
 * a draggable view. apply_sticker and sticker_text_view are static, so code outside this class
 * reaches the same canvas and text list. onCreate reassigns the layout and empties the list each
 * time the activity opens.
 */
package max.out.ss.instantbeauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

import max.out.ss.instantbeauty.PosterDesignPackage.ImageEffect;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

/**
 * Freeform collage: photos picked one at a time are placed, scaled down, in apply_sticker, where
 * they and the texts can be dragged.
 */
public class CollageActivity extends Activity {

    /**
     * Static, and reassigned in every onCreate, so it points to the layout of the most recently
     * created instance.
     */
    public static RelativeLayout apply_sticker;
    /**
     * Emptied in onCreate so that texts from an earlier visit are not carried over.
     */
    public static ArrayList<StickerTextView> sticker_text_view = new ArrayList<>();
    /**
     * Screen width in pixels; half of it is passed to the decoder for each picked photo.
     */
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        sticker_text_view.clear();
        apply_sticker = (RelativeLayout) findViewById(R.id.apply_sticker);

        findViewById(R.id.add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the only one onActivityResult accepts.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        Main.textAndSaveButtons(this, 4, apply_sticker, "freeform");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        // Resolves the picked content URI to a file path; a null path means the pick is ignored.
        String path = Main.getPath(this, data.getData());
        if (path == null) {
            return;
        }
        ImageView photo = new ImageView(this);
        // The size argument is width / 2, for example 540 on a screen 1080 pixels wide.
        photo.setImageBitmap(ImageEffect.decodeFile(new File(path), width / 2));
        // Uses the same drag listener as the sticker texts, so photos move the same way.
        photo.setOnTouchListener(StickerTextView.drag);
        // Added last, so each new photo sits above the views added before it; WRAP_CONTENT sizes
        // the view to the decoded bitmap.
        apply_sticker.addView(photo, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
