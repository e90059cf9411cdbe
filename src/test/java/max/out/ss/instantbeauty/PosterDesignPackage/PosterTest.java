/*
 * Robolectric tests of the poster template flow. Each test goes from the main screen through the
 * category list into SelectivePoster, then taps photo slots on the DesignView and answers the pick
 * intent with a MediaStoreStandIn row. From there it runs a slot through ImageEffect, switches
 * posters, adds text and saves. Most of the state checked is static on SelectivePoster and
 * DesignView, so each assertion must come after the call that sets that state. tap maps
 * poster-canvas coordinates to view pixels, pick answers the pending pick and waits for the slot
 * to fill, and openCategory walks from the main screen to the first poster.
 */
package max.out.ss.instantbeauty.PosterDesignPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;

import max.out.ss.instantbeauty.CustomDataType.DesignView;
import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_2_DataType;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Editing.TextActivity;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.MainActivity;
import max.out.ss.instantbeauty.MainActivityTest;
import max.out.ss.instantbeauty.MediaStoreStandIn;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Taps the poster at a point of its 514 x 800 canvas. */
    static void tap(double x, double y) {
        // Idling first lets layout and any posted work finish, so the view's width and height are
        // real before they are used for scaling.
        shadowOf(Looper.getMainLooper()).idle();
        DesignView view = SelectivePoster.designView;
        // Canvas points are scaled to the view: on a view 1028 x 1600, tap(257, 590) lands at
        // (514, 1180).
        float px = (float) (x * view.getWidth() / 514), py = (float) (y * view.getHeight() / 800);
        // A DOWN and an UP at the same point with no MOVE in between make a plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
    }

    static void pick(Activity poster, int photo, int slot) throws InterruptedException {
        // If the tap missed every slot nothing was started for a result, this returns null, and
        // reading .intent throws.
        Intent pick = shadowOf(poster).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(poster).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.uri(photo)));
        // The picked photo is copied in the background, so this waits until the slot's entry in
        // selected_image_list is no longer null.
        MainActivityTest.await(() -> SelectivePoster.selected_image_list.get(slot) != null);
    }

    static SelectivePoster openCategory(MainActivity main) {
        main.findViewById(R.id.template).performClick();
        PosterCategory category = MainActivityTest.next(main, PosterCategory.class);
        RecyclerView list = (RecyclerView) category.findViewById(R.id.poster_collection_1);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the category list is Birthday, the one category in the bundled database.
        list.getChildAt(0).findViewById(R.id.action_base).performClick();
        SelectivePoster poster = MainActivityTest.next(category, SelectivePoster.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one pending intent, and the loop ends once none is left.
        while (shadowOf(poster).getNextStartedActivityForResult() != null) {
            // only what the poster starts from here on counts
        }
        return poster;
    }

    @Test
    public void posterSlotsFilledFilteredThroughImageEffectThenNextPosterTextAndSave() throws Exception {
        MediaStoreStandIn.install(tmp.getRoot(), 2, 80, 60);
        SelectivePoster poster = openCategory(MainActivityTest.installed());

        // The first poster has three layers: child 1 is an image at alpha 0.8, child 2 is the red
        // title rotated -10°, and both of its photo slots start out empty.
        assertEquals(3, SelectivePoster.apply_sticker.getChildCount());
        ImageView image = (ImageView) SelectivePoster.apply_sticker.getChildAt(1);
        assertEquals(0.8f, image.getAlpha(), 0.001);
        TextView title = (TextView) SelectivePoster.apply_sticker.getChildAt(2);
        assertEquals("Happy Birthday", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(-10, title.getRotation(), 0);
        assertEquals(2, SelectivePoster.selected_image_list.size());
        assertNull(SelectivePoster.selected_image_list.get(0));

        tap(257, 270);
        pick(poster, 0, 0);
        tap(257, 590);
        pick(poster, 1, 1);
        // The slot keeps two paths: the original from the media store, and a copy that exists as a
        // separate file.
        assertEquals(MediaStoreStandIn.photos.get(1), SelectivePoster.selected_image_list_original.get(1));
        File copy = new File(SelectivePoster.selected_image_list.get(1));
        assertTrue(copy.exists());

        // Tapping a slot that is already filled opens ImageEffect instead of a pick, and records
        // index 1 both on SelectivePoster and on DesignView.
        tap(257, 590);
        assertEquals(1, SelectivePoster.selected_image_index);
        assertEquals(1, DesignView.selected_image_index_for_effect);
        ImageEffect effect = MainActivityTest.next(poster, ImageEffect.class);
        LinearLayout filters = (LinearLayout) effect.findViewById(R.id.layout_filter);
        assertEquals(5, filters.getChildCount());
        filters.getChildAt(1).performClick();
        // The chosen filter's background turns dark gray and the others stay gray.
        assertEquals(Color.DKGRAY, ((ColorDrawable) filters.getChildAt(1).getBackground()).getColor());
        assertEquals(Color.GRAY, ((ColorDrawable) filters.getChildAt(0).getBackground()).getColor());
        // Setting the modification time to 0 means the check after the update can only pass if the
        // copy was rewritten in place under the same path.
        copy.setLastModified(0);
        effect.findViewById(R.id.update_image).performClick();
        MainActivityTest.await(effect::isFinishing);
        assertTrue(copy.lastModified() > 0);
        assertEquals(copy.getPath(), SelectivePoster.selected_image_list.get(1));

        // The next poster, index 1, has a single slot, so the slot list shrinks to one entry.
        poster.findViewById(R.id.next).performClick();
        assertEquals(1, SelectivePoster.selected_poster_index);
        assertEquals("Party Time", ((TextView) SelectivePoster.apply_sticker.getChildAt(2)).getText().toString());
        assertEquals(1, SelectivePoster.selected_image_list.size());

        poster.findViewById(R.id.text).performClick();
        TextActivity text = MainActivityTest.next(poster, TextActivity.class);
        TextActivity.txt.setText("Cheers");
        text.findViewById(R.id.next).performClick();
        // The text sticker is added as child 3, on top of the poster's three layers.
        assertEquals("Cheers", ((StickerTextView) SelectivePoster.apply_sticker.getChildAt(3)).getText().toString());
        assertEquals(1, SelectivePoster.sticker_text_view.size());

        poster.findViewById(R.id.save).performClick();
        // Saving writes exactly one poster_*.png file into Main.path.
        assertEquals(1, Main.path.listFiles((dir, name) -> name.startsWith("poster_") && name.endsWith(".png")).length);
    }

    @Test
    public void unreadablePicksLeaveTheSlotAndAGonePhotoClosesTheFilterScreen() throws Exception {
        // With invalid image data refused, the empty broken.png cannot be decoded as a blank
        // bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MediaStoreStandIn.install(tmp.getRoot(), 1, 80, 60);
        MediaStoreStandIn.photos.add(null);
        // Row 1 now has a null path and row 2 points at an empty file; row 0 is the only readable
        // photo.
        MediaStoreStandIn.photos.add(tmp.newFile("broken.png").getPath());
        SelectivePoster poster = openCategory(MainActivityTest.installed());
        for (int row = 1; row <= 2; row++) {
            tap(257, 270);
            Intent pick = shadowOf(poster).getNextStartedActivityForResult().intent;
            shadowOf(poster).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.uri(row)));
            // Each unreadable pick ends with the progress dialog closed and slot 0 still empty.
            MainActivityTest.await(() -> !poster.progressDialog.isShowing());
            assertNull(SelectivePoster.selected_image_list.get(0));
        }
        tap(257, 270);
        pick(poster, 0, 0);
        // The original of the photo in slot 0 is deleted after the slot was filled; opening
        // ImageEffect on that slot then makes it finish at once.
        new File(MediaStoreStandIn.photos.get(0)).delete();
        tap(257, 270);
        assertTrue(MainActivityTest.next(poster, ImageEffect.class).isFinishing());
    }

    @Test
    public void layersFollowSequenceAndOnlyTapsInsideASlotPick() throws Exception {
        MainActivity main = MainActivityTest.installed();
        // An extra row for the first collection is inserted before the poster opens.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addPoster_Collection_2(new Poster_Collection_2_DataType(
                9, 1, 0, "", "Under", null, null, 0, 20, Color.BLACK, "Rectangle", 1, 0));
        SelectivePoster poster = openCategory(main);
        // The inserted text is drawn at child 1, beneath the slot image at child 2, so layers are
        // stacked by their sequence and not by the order the rows were added.
        assertEquals("Under", ((TextView) SelectivePoster.apply_sticker.getChildAt(1)).getText().toString());
        assertTrue(SelectivePoster.apply_sticker.getChildAt(2) instanceof ImageView);

        // A tap near the corner, outside every slot, starts no pick.
        tap(10, 10);
        assertNull(shadowOf(poster).getNextStartedActivityForResult());
        // Going back from the first poster lands on index 1.
        poster.findViewById(R.id.previous).performClick();
        assertEquals(1, SelectivePoster.selected_poster_index);
        // the diamond slot of poster 1 spans x 57..457, y 150..550
        tap(70, 165);
        // (70, 165) lies inside the diamond's bounding box but outside the diamond: from its
        // centre (257, 350) with half-diagonals of 200, 187/200 + 185/200 = 1.86, which is above
        // 1. The centre itself gives 0, so the next tap picks.
        assertNull(shadowOf(poster).getNextStartedActivityForResult());
        tap(257, 350);
        assertEquals(Intent.ACTION_PICK, shadowOf(poster).getNextStartedActivityForResult().intent.getAction());
    }
}
