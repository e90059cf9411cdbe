/*
 * Robolectric tests that start from MainActivityTest.installed() and drive the beauty editor, the
 * camera screen and the image copy. Photos are files written by MediaStoreStandIn.install into a
 * fresh temporary folder. MainActivityTest.next picks up the next started activity and await polls
 * until a condition holds. The tests check the pixel size after EXIF rotation, the layers added by
 * text and sticker, and the names of files saved under Main.path.
 */
package max.out.ss.instantbeauty.EditImagePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;

import max.out.ss.instantbeauty.Camera.BeautyCamera;
import max.out.ss.instantbeauty.EditImagePackage.EditImage.ImageEditing;
import max.out.ss.instantbeauty.Editing.TextActivity;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.MainActivity;
import max.out.ss.instantbeauty.MainActivityTest;
import max.out.ss.instantbeauty.MediaStoreStandIn;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class EditAndCameraTest {

    /**
     * A new folder is made for each test and removed after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes one 80 by 40 JPEG, then sets only its EXIF orientation tag, so the pixels stay 80
     * wide while the tag asks for a turn.
     */
    static String rotatedJpeg(File folder, int orientation) throws Exception {
        String path = MediaStoreStandIn.install(folder, 1, 80, 40, "jpg").get(0);
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return path;
    }

    /**
     * inJustDecodeBounds reads only the header and allocates no pixels, and returns the stored
     * width and height.
     */
    static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void beautyEditsThePhotoUprightWithTextAndStickerAndSaves() throws Exception {
        // ROTATE_90 on an 80 by 40 file means the editor should show it 40 wide and 80 tall, which
        // the asserts below check.
        rotatedJpeg(tmp.getRoot(), ExifInterface.ORIENTATION_ROTATE_90);
        MainActivity main = MainActivityTest.installed();
        main.findViewById(R.id.beauty).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Cleared so the next started activity that next() finds is the editor, not the pick
        // intent.
        shadowOf(main).clearNextStartedActivities();
        // Answers the pick as if the first photo, uri(0), had been chosen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.uri(0)));
        // The copy runs in the background, so the test waits until an activity has been started.
        MainActivityTest.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(1, ImageEditing.image_edit_state);

        ImageEditing editor = MainActivityTest.next(main, ImageEditing.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.edit_image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(80, shown.getHeight());

        editor.findViewById(R.id.text).performClick();
        TextActivity text = MainActivityTest.next(editor, TextActivity.class);
        text.findViewById(R.id.color).performClick();
        TextActivity.txt.setText("Hi");
        text.findViewById(R.id.next).performClick();
        assertEquals(1, ImageEditing.Text_view.size());
        // The text is the second child of edit_sticker_layout.
        assertTrue(ImageEditing.edit_sticker_layout.getChildAt(1) instanceof StickerTextView);
        // the color panel, left open on the last visit, opens again on the next
        editor.findViewById(R.id.text).performClick();
        TextActivity again = MainActivityTest.next(editor, TextActivity.class);
        again.findViewById(R.id.color).performClick();
        // Idles the main looper so work posted by the color click runs before the visibility
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.select_font_color).getVisibility());

        editor.findViewById(R.id.sticker).performClick();
        GridView categories = (GridView) editor.findViewById(R.id.sticker_category);
        assertEquals(2, categories.getAdapter().getCount());
        categories.performItemClick(null, 0, 0);
        RecyclerView stickers = (RecyclerView) editor.findViewById(R.id.sticker_list);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertEquals(2, stickers.getAdapter().getItemCount());
        // Lets the RecyclerView lay out its children; without this getChildAt(1) has no child to
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        stickers.getChildAt(1).performClick();
        // Three children now: the two checked before plus the sticker just tapped.
        assertEquals(3, ImageEditing.edit_sticker_layout.getChildCount());
        assertTrue(ImageEditing.edit_sticker_layout.getChildAt(2) instanceof ImageView);

        editor.findViewById(R.id.save).performClick();
        // Exactly one edit_*.png, so a single save writes a single file.
        assertEquals(1, Main.path.listFiles((dir, name) -> name.startsWith("edit_") && name.endsWith(".png")).length);
    }

    @Test
    public void aPickWithNoPathOrNoReadableImageOpensNoEditor() throws Exception {
        // With this off, BitmapFactory returns null for data that is not an image, so the empty
        // broken.jpg cannot be decoded.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MediaStoreStandIn.install(tmp.getRoot(), 1, 8, 8);
        // Row 1 then has no path and row 2 is an empty file; row 0 is a valid 8 by 8 photo that is
        // never picked.
        MediaStoreStandIn.photos.add(null);
        MediaStoreStandIn.photos.add(tmp.newFile("broken.jpg").getPath());
        MainActivity main = MainActivityTest.installed();
        for (int row = 1; row <= 2; row++) {
            main.findViewById(R.id.beauty).performClick();
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).clearNextStartedActivities();
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.uri(row)));
            // Waits for the dialog to close, which marks the end of the background copy, before
            // asserting that no editor was started.
            MainActivityTest.await(() -> !MainActivity.progressDialog.isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void cameraPhotoIsFilteredAndSavedAndACancelledCaptureCloses() throws Exception {
        MainActivity main = MainActivityTest.installed();
        main.findViewById(R.id.camera).performClick();
        BeautyCamera camera = MainActivityTest.next(main, BeautyCamera.class);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        LinearLayout filters = (LinearLayout) camera.findViewById(R.id.layout_filter);
        filters.getChildAt(2).performClick();
        camera.findViewById(R.id.save).performClick();
        File[] saved = Main.path.listFiles((dir, name) -> name.startsWith("camera_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        // The saved file keeps the 64 px width, so the filter does not resize the image.
        assertEquals(64, size(saved[0].getPath())[0]);

        main.findViewById(R.id.camera).performClick();
        BeautyCamera cancelled = MainActivityTest.next(main, BeautyCamera.class);
        // A cancelled capture with null data must close this camera screen and leave MainActivity
        // running.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void theCopyTurnsByTheExifRotationOnly() throws Exception {
        MainActivity main = MainActivityTest.installed();
        // ROTATE_270 swaps the sides like ROTATE_90 does, so the copy is 40 wide.
        main.coping_image_1(rotatedJpeg(tmp.newFolder("a"), ExifInterface.ORIENTATION_ROTATE_270));
        MainActivityTest.await(() -> !MainActivity.progressDialog.isShowing());
        assertEquals(40, size(MainActivity.selected_image)[0]);

        // FLIP_HORIZONTAL is not a rotation, so the width stays 80; a separate folder keeps this
        // file apart from the first one.
        main.coping_image_1(rotatedJpeg(tmp.newFolder("b"), ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
        MainActivityTest.await(() -> !MainActivity.progressDialog.isShowing());
        assertEquals(80, size(MainActivity.selected_image)[0]);
    }
}
