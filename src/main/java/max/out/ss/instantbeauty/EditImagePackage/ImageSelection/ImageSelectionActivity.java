package max.out.ss.instantbeauty.EditImagePackage.ImageSelection;

import android.app.Activity;

/**
 * Holds the photo chosen for editing: MainActivity stores the path of its rotated, scaled copy here
 * before it opens ImageEditing.
 */
public class ImageSelectionActivity extends Activity {

    public static String selected_image_path;
}
