/*
 * Tests of the freeform collage and random design screens. Both are reached from a MainActivity
 * with the database installed, and their photos come from MediaStoreStandIn. In freeform, each
 * add_photo pick puts a draggable ImageView into the static apply_sticker. In random design,
 * run_action_element_1 prepares designs in the background and then opens RandomDesign filled with
 * device photos. Both flows end by adding a text sticker through TextActivity and saving a PNG
 * into Main.path, which is counted by its file name prefix.
 */
package max.out.ss.instantbeauty.RandomDesignPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import max.out.ss.instantbeauty.CollageActivity;
import max.out.ss.instantbeauty.Editing.TextActivity;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.MainActivity;
import max.out.ss.instantbeauty.MainActivityTest;
import max.out.ss.instantbeauty.MediaStoreStandIn;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class FreeformAndRandomTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * TextActivity.txt is static, so the words are set on the screen that next just built before
     * its next button is pressed.
     */
    static void addText(Activity screen, String words) {
        screen.findViewById(R.id.text).performClick();
        TextActivity text = MainActivityTest.next(screen, TextActivity.class);
        TextActivity.txt.setText(words);
        text.findViewById(R.id.next).performClick();
    }

    static int saved(String prefix) {
        // For example, saved("design") counts the files in Main.path named design_*.png.
        return Main.path.listFiles((dir, name) -> name.startsWith(prefix + "_") && name.endsWith(".png")).length;
    }

    @Test
    public void freeformPlacesPickedPhotosThatDragThenTextAndSave() throws Exception {
        MediaStoreStandIn.install(tmp.getRoot(), 2, 90, 60);
        MainActivity main = MainActivityTest.installed();
        main.findViewById(R.id.collage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.freeform_collage).performClick();
        CollageActivity collage = MainActivityTest.next(main, CollageActivity.class);

        for (int i = 0; i < 2; i++) {
            collage.findViewById(R.id.add_photo).performClick();
            Intent pick = shadowOf(collage).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.uri(i)));
        }
        // After two picks apply_sticker holds two children; the one at index 1 is a photo shown at
        // its 90 px source width.
        assertEquals(2, CollageActivity.apply_sticker.getChildCount());
        View photo = CollageActivity.apply_sticker.getChildAt(1);
        assertEquals(90, ((ImageView) photo).getDrawable().getIntrinsicWidth());
        float x = photo.getX();
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 25, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 25, 0));
        // The finger moves 30 px to the right (10 to 40), so the photo's x grows by exactly 30.
        assertEquals(x + 30, photo.getX(), 0.01);

        addText(collage, "Freeform");
        assertEquals(1, CollageActivity.sticker_text_view.size());
        // The text sticker sits at index 2, above the photos.
        assertTrue(CollageActivity.apply_sticker.getChildAt(2) instanceof StickerTextView);
        collage.findViewById(R.id.save).performClick();
        assertEquals(1, saved("freeform"));
    }

    @Test
    public void randomDesignFillsEachDesignWithDevicePhotosThenTextAndSave() throws Exception {
        ArrayList<String> photos = MediaStoreStandIn.install(tmp.getRoot(), 3, 60, 60);
        MainActivity main = MainActivityTest.installed();
        main.run_action_element_1(5);
        // peekNextStartedActivity does not remove the intent, so next below can still read it once
        // the background preparation has started RandomDesign.
        MainActivityTest.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("Modern", RandomDesign.strings.get(0));
        // The first category prepared is Modern, and two designs are selected from it.
        assertEquals(2, RandomDesign.collageInfoArrayList_selected.size());

        RandomDesign design = MainActivityTest.next(main, RandomDesign.class);
        assertEquals(2, RandomDesign.images_bitmap.size());
        // The first design takes two of the three device photos. Switching to the next design
        // gives three photos and a rectangular first shape.
        assertTrue(photos.containsAll(RandomDesign.images_bitmap));
        design.findViewById(R.id.next_design).performClick();
        assertEquals(3, RandomDesign.images_bitmap.size());
        assertTrue(RandomDesign.collageInfoArrayList_selected.get(1).getShapeInfo()[0].isRect());

        addText(design, "Random");
        assertEquals(1, RandomDesign.sticker_text_view.size());
        assertTrue(RandomDesign.apply_sticker.getChildAt(1) instanceof StickerTextView);
        design.findViewById(R.id.save).performClick();
        assertEquals(1, saved("design"));
    }
}
