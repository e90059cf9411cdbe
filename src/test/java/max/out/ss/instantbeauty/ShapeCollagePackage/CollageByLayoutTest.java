/*
 * Tests of the shape collage paths: choosing a layout from a category and then photos, choosing
 * photos first and then a layout from the preview strip, and the background fetch of layout
 * thumbnails from a local HTTP server. The child helper lays out a RecyclerView 1080 px wide so
 * that positions can be looked up. Selections travel between screens through static fields on
 * GalleryActivity, Main and Shape_Collage, so the assertions read those fields after each step.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Editing.TextActivity;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.MainActivity;
import max.out.ss.instantbeauty.MainActivityTest;
import max.out.ss.instantbeauty.MediaStoreStandIn;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery.GalleryActivity;
import max.out.ss.instantbeauty.ShapeCollagePackage.Layout.DownloadThumbService;
import max.out.ss.instantbeauty.ShapeCollagePackage.Layout.LayoutGalleryActivity;
import max.out.ss.instantbeauty.ShapeCollagePackage.Layout.LayoutMainActivity;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class CollageByLayoutTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static View child(RecyclerView list, int index) {
        // Idling runs any pending adapter updates. The list is then measured to exactly 1080 px
        // wide and at most 1920 px tall and laid out to that height. findViewByPosition returns
        // null for an item that was not laid out, such as one below the 1920 px limit.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void customCollageFromCategoryLayoutPhotosTextAndSave() throws Exception {
        // Invalid image data is refused so that the zero-byte file made below cannot be decoded.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MediaStoreStandIn.install(tmp.getRoot(), 4, 64, 48);
        Context app = RuntimeEnvironment.getApplication();
        // The category screen opens while the active network reports as disconnected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity main = MainActivityTest.installed();
        main.findViewById(R.id.collage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custome_collage).performClick();

        LayoutMainActivity categories = MainActivityTest.next(main, LayoutMainActivity.class);
        RecyclerView rows = (RecyclerView) categories.findViewById(R.id.collage_category);
        // The bundled database gives two category rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        RecyclerView classic = (RecyclerView) child(rows, 0).findViewById(R.id.collage_cate);
        // a row bound again keeps its one offset decoration
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter()).bindViewHolder(rows.getChildViewHolder(child(rows, 0)), 0);
        assertEquals(1, classic.getItemDecorationCount());
        child(classic, 1).findViewById(R.id.collage_cat_base).performClick();
        // The layout at position 1 of the first category row needs three photos.
        assertEquals(3, Main.max_image_selection);

        LayoutGalleryActivity gallery = MainActivityTest.next(categories, LayoutGalleryActivity.class);
        RecyclerView photos = (RecyclerView) gallery.findViewById(R.id.folder);
        for (int i = 0; i < 4; i++) {
            child(photos, i).findViewById(R.id.thumb).performClick();
        }
        // Four taps against a limit of three leave the fourth photo unselected, so its select mark
        // stays GONE.
        assertEquals(View.GONE, child(photos, 3).findViewById(R.id.select).getVisibility());
        // one dropped below the limit leaves no choice; the photo taken instead can't be read
        child(photos, 2).findViewById(R.id.thumb).performClick();
        assertTrue(GalleryActivity.images_bitmap.isEmpty());
        // Opening a FileOutputStream without append cuts photo 3's file to zero bytes before it is
        // chosen.
        new FileOutputStream(gallery.getAllMediaImages().get(3)).close();
        child(photos, 3).findViewById(R.id.thumb).performClick();
        gallery.findViewById(R.id.check).performClick();
        MainActivityTest.await(() -> shadowOf(gallery).peekNextStartedActivity() != null);

        Shape_Collage collage = MainActivityTest.next(gallery, Shape_Collage.class);
        assertEquals(3, GalleryActivity.images_bitmap.size());
        assertTrue(new File(GalleryActivity.images_bitmap.get(1)).exists());
        // The three selections keep their order: the second one's file exists, and the unreadable
        // third one is stored as null.
        assertEquals(null, GalleryActivity.images_bitmap.get(2));
        assertEquals(500, GalleryActivity.collageInfos_draw.getShapeInfo()[0].getShapeWidth(), 0);
        LinearLayout strip = (LinearLayout) collage.findViewById(R.id.layout_strip);
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(1).performClick();
        // The layout starts with a first shape 500 wide; choosing strip item 1 sets its height to
        // 166.
        assertEquals(166, GalleryActivity.collageInfos_draw.getShapeInfo()[0].getShapeHeight(), 0);

        collage.findViewById(R.id.text).performClick();
        // The collage's text button marks where the text is coming from before TextActivity opens.
        assertEquals(2, TextActivity.from_random_or_pip);
        TextActivity text = MainActivityTest.next(collage, TextActivity.class);
        text.findViewById(R.id.next).performClick();
        // Pressing next with no text shows a toast, stays open and adds nothing to the collage.
        assertEquals(" write something...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Shape_Collage.apply_sticker.getChildCount());

        TextActivity.txt.setText("Hello");
        child((RecyclerView) text.findViewById(R.id.font_list), 0).performClick();
        child((RecyclerView) text.findViewById(R.id.font_color_list), 5).performClick();
        text.findViewById(R.id.next).performClick();
        assertTrue(text.isFinishing());
        StickerTextView sticker = (StickerTextView) Shape_Collage.apply_sticker.getChildAt(1);
        assertEquals("Hello", sticker.getText().toString());
        // Font colour position 5 gives 0xff2196f3, and font position 0 gives a typeface other than
        // the default.
        assertEquals(0xff2196f3, sticker.getCurrentTextColor());
        assertTrue(sticker.getTypeface() != Typeface.DEFAULT);

        collage.findViewById(R.id.save).performClick();
        File[] saved = Main.path.listFiles((dir, name) -> name.startsWith("collage_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        // Saving writes one collage_*.png file that is not empty.
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void photosFirstShowsTheLayoutsForTheCountAndOpensTheCollage() throws Exception {
        ArrayList<String> made = MediaStoreStandIn.install(tmp.getRoot(), 3, 64, 48);
        MainActivityTest.installed();
        // the screen made again while the first one's load still waits ends with one list per count
        CountDownLatch hold = new CountDownLatch(1);
        // This task holds the serial executor until the latch is released, so the loads of both
        // GalleryActivity instances queue up behind it. The empty catch simply lets the task end
        // if it is interrupted.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
        });
        Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        hold.countDown();
        MainActivityTest.drainAsyncTasks();
        // Eight entries after both loads show that the second load did not add to the first one's
        // list.
        assertEquals(8, GalleryActivity.collageInfo.size());
        MainActivityTest.await(() -> !GalleryActivity.progressDialog.isShowing());
        RecyclerView photos = (RecyclerView) gallery.findViewById(R.id.folder);
        child(photos, 0).findViewById(R.id.thumb).performClick();
        // One selected photo leaves params_first with a negative top margin; a second photo brings
        // it to 0 and fills the preview with two layouts.
        assertTrue(GalleryActivity.params_first.topMargin < 0);
        child(photos, 1).findViewById(R.id.thumb).performClick();
        assertEquals(0, GalleryActivity.params_first.topMargin);
        assertEquals(2, GalleryActivity.preview.getAdapter().getItemCount());

        child(GalleryActivity.preview, 1).performClick();
        Shape_Collage collage = MainActivityTest.next(gallery, Shape_Collage.class);
        assertEquals(2, GalleryActivity.images_bitmap.size());
        assertTrue(made.containsAll(GalleryActivity.images_bitmap));
        // Preview position 1 opens the collage with both chosen photos and a first shape that is
        // not a rectangle.
        assertFalse(GalleryActivity.collageInfos_draw.getShapeInfo()[0].isRect());
        assertEquals(2, ((LinearLayout) collage.findViewById(R.id.layout_strip)).getChildCount());
    }

    @Test
    public void onlineCategoryScreenFetchesMissingThumbnailsAndRecordsTheirPaths() throws Exception {
        BufferedImage image = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the local
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // only classic_2's thumbnail is served; the other layouts' requests are answered 404
        server.createContext("/thumbs/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/classic_2.png")) {
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        try {
            // Clearing the services started by the main screen means the next recorded service is
            // the one LayoutMainActivity starts.
            shadowOf(MainActivityTest.installed()).clearStartedServices();
            DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
            String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/thumbs/";
            // Every preview_image URL in collage_detail is pointed at the local server by
            // replacing its prefix in SQL.
            db.getWritableDatabase().execSQL("UPDATE collage_detail SET preview_image = replace(preview_image, ?, ?)",
                    new Object[]{"https://thumbs.example.com/collage/", local});

            LayoutMainActivity categories = Robolectric.buildActivity(LayoutMainActivity.class).setup().get();
            Intent started = shadowOf(categories).getNextStartedService();
            assertEquals(DownloadThumbService.class.getName(), started.getComponent().getClassName());
            // startCommand runs the download service that the category screen asked for.
            Robolectric.buildService(DownloadThumbService.class, started).create().startCommand(0, 1);

            File thumb = new File(Main.entity_thumb, "classic_2.png");
            // Only the served thumbnail is recorded, on row 1, as the path of the file written
            // into Main.entity_thumb.
            MainActivityTest.await(() -> thumb.getPath().equals(db.getSingleCollageDetail(1).getPreviewImagePath()));
            // Draining lets the remaining downloads, which are answered 404, finish before rows 2
            // and 3 are checked and found still without a path.
            MainActivityTest.drainAsyncTasks();
            assertTrue(thumb.length() > 0);
            assertEquals(null, db.getSingleCollageDetail(2).getPreviewImagePath());
            assertEquals(null, db.getSingleCollageDetail(3).getPreviewImagePath());
        } finally {
            // The server is stopped with no delay inside finally, so it shuts down even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
