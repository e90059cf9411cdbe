/*
 * Tests the download-then-import update path under Robolectric: clicking the template button makes
 * MainActivity start a SYNC intent, and UpdationService handles it by fetching CSV files from the
 * remote folder into Main.path_csv and raising the stored update versions. Only a later
 * MainActivity start brings the current versions and the table rows up to date. The remote folder
 * is whatever the system property remote.folder names; a test may point it at a temporary copy,
 * and it is restored after each test. The last test skips the sync and feeds hand-written files to
 * the poster readers.
 */
package max.out.ss.instantbeauty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_2_DataType;
import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_3_DataType;
import max.out.ss.instantbeauty.CustomDataType.UpdateVersion;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;

@RunWith(RobolectricTestRunner.class)
public class UpdationServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Read when each test instance is built, before any test changes the property, so it holds the
     * sample folder's path for copying and for restoreRemote.
     */
    private final String sample = System.getProperty("remote.folder");

    @After
    public void restoreRemote() {
        System.setProperty("remote.folder", sample);
    }

    /**
     * With append false the file's old content is replaced; with true the text goes after it,
     * which is how the extra rows land after the sample's own rows.
     */
    private static void write(File file, String text, boolean append) throws Exception {
        FileWriter writer = new FileWriter(file, append);
        writer.write(text);
        writer.close();
    }

    /**
     * Returns the first column of the first row, so it suits single-value queries such as SELECT
     * COUNT(*).
     */
    private static int count(DatabaseHandler db, String sql) {
        Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    @Test
    public void syncThenNextStartReimportsChangedTypesOnly() throws Exception {
        // the remote sample, with the stickers' version left at the bundled one and a bad
        // background row between two good ones
        File remote = tmp.newFolder("remote");
        // The copy must keep the sample's folder layout, since the service lists and downloads by
        // path below the remote root.
        File folder = new File(remote, "Photo Collage AppExpert");
        folder.mkdirs();
        for (File file : new File(sample, "Photo Collage AppExpert").listFiles()) {
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        }
        write(new File(folder, "StickerVersion.txt"), "1\n", false);
        write(new File(folder, "Background.csv"), "x,5,Bad,u,png,1,1\n2,5,After,u,png,1,1\n", true);
        // Set before the activity starts, because the remote client reads the property when it is
        // created.
        System.setProperty("remote.folder", remote.getPath());

        MainActivityTest.grantPermissions();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        first.findViewById(R.id.template).performClick();
        // Calling onHandleIntent directly runs the whole download on the test thread, so the
        // assertions below see its results without waiting.
        Intent sync = shadowOf(first).getNextStartedService();
        assertEquals("android.intent.action.SYNC", sync.getAction());
        Robolectric.buildService(UpdationService.class, sync).create().get().onHandleIntent(sync);

        final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertTrue(new File(Main.path_csv, "CollageItem.csv").exists());
        // After the sync only the update versions have moved: collages are offered version 2 but
        // still hold version 1, and stickers, pinned to 1 above, have nothing new.
        assertEquals(2, db.get_Version_Collage().getUpdate_version());
        assertEquals(1, db.get_Version_Collage().getCurrent_version());
        assertEquals(1, db.get_Version_Sticker().getUpdate_version());

        // The second start does the import in the background, so the test waits for the row counts
        // of the changed types before checking versions.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.await(() -> db.getShapeInfoByIndex(14).length == 2 && db.getDesignShapeInfoByIndex(201).length == 2
                && count(db, "SELECT COUNT(*) FROM poster_collection_3") == 2
                && count(db, "SELECT COUNT(*) FROM background_details") == 2
                && count(db, "SELECT COUNT(*) FROM frame_details") == 2);

        for (UpdateVersion version : new UpdateVersion[]{db.get_Version_Collage(), db.get_Version_Design(),
                db.get_Version_PosterCollection(), db.get_Version_Background(), db.get_Version_Frame()}) {
            assertEquals(2, version.getCurrent_version());
            assertEquals(2, version.getUpdate_version());
        }
        // collages: a layout for more than 9 photos is not stored; a quoted path is rejoined and
        // stripped of its quotes and commands
        assertArrayEquals(new String[]{"Grid", "Diagonal"}, db.get_complete_collage_cat());
        assertEquals(0, db.getCollageDetailByInteger(12).size());
        assertEquals("Rectangle", db.getShapeInfoByIndex(11)[0].getPathData());
        assertEquals("0,0  600,0  0,600", db.getShapeInfoByIndex(14)[0].getPathData());
        // Unlike the collage path at index 14, this design path keeps its leading quote.
        assertEquals("\"0,0 L 600,0 L 600,300 L 0,450", db.getDesignShapeInfoByIndex(201)[0].getPathData());
        assertEquals("Wave", db.get_complete_design_cat().get(0));
        assertEquals("Wedding", db.getPoster_Collection_1().get(0).getCategoryName());
        // the rows read before the bad background row are kept, the rest of the file is dropped
        assertEquals(1, count(db, "SELECT COUNT(*) FROM background"));
        // the unchanged type keeps its bundled rows
        assertEquals("Hearts", db.getSticker().get(0).getCategoryName());
        // Current and update versions are both 1, so stickers were not reimported.
        assertEquals(1, db.get_Version_Sticker().getCurrent_version());
    }

    /** Lets the update tasks, which start one another, run to their end. */
    private static void settle() throws Exception {
        // Each round runs the queued tasks and then lets the main looper deliver their results,
        // which may queue the next task; five rounds cover chains of up to five tasks.
        for (int round = 0; round < 5; round++) {
            MainActivityTest.drainAsyncTasks();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * With one file of each type missing, the start leaves every current version at 1 while the
     * update stays pending; once the files return, the next start brings all six types, stickers
     * included, to 2.
     */
    @Test
    public void anUpdateWithoutItsFilesStaysPendingUntilTheyArrive() throws Exception {
        MainActivityTest.grantPermissions();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        first.findViewById(R.id.template).performClick();
        Intent sync = shadowOf(first).getNextStartedService();
        Robolectric.buildService(UpdationService.class, sync).create().get().onHandleIntent(sync);
        // one file of each type is lost before the next start
        File kept = tmp.newFolder("kept");
        String[] lost = {"CollageDetail.csv", "DesignDetail.csv", "PosterCollection1.csv", "Background.csv", "Frame.csv", "Sticker.csv"};
        for (String name : lost) {
            Files.move(new File(Main.path_csv, name).toPath(), new File(kept, name).toPath());
        }

        final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        UpdateVersion[] versions = {db.get_Version_Collage(), db.get_Version_Design(), db.get_Version_PosterCollection(),
                db.get_Version_Background(), db.get_Version_Frame(), db.get_Version_Sticker()};
        for (UpdateVersion version : versions) {
            assertEquals(1, version.getCurrent_version());
        }

        for (String name : lost) {
            Files.move(new File(kept, name).toPath(), new File(Main.path_csv, name).toPath());
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        versions = new UpdateVersion[]{db.get_Version_Collage(), db.get_Version_Design(), db.get_Version_PosterCollection(),
                db.get_Version_Background(), db.get_Version_Frame(), db.get_Version_Sticker()};
        for (UpdateVersion version : versions) {
            assertEquals(2, version.getCurrent_version());
        }
        assertArrayEquals(new String[]{"Grid", "Diagonal"}, db.get_complete_collage_cat());
        assertEquals(2, db.getDesignShapeInfoByIndex(201).length);
        assertEquals("Wedding", db.getPoster_Collection_1().get(0).getCategoryName());
    }

    /**
     * The rows go straight to the files named by Main.encrypt_poster_collection_2 and
     * Main.encrypt_poster_collection_3, so no sync is needed; mkdirs creates the folder the
     * service would otherwise have made.
     */
    @Test
    public void posterImportersDefaultEmptyColumnsAndStopAtABadRow() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Main.path_csv.mkdirs();
        // Of the four rows after the header, row 1 has empty columns that read as "" and 0, and
        // row 2 is whole. Row 3 has x in a numeric column, so reading stops there and row 4 is
        // never read, which leaves two layers.
        write(Main.encrypt_poster_collection_2, "header\n"
                + "1,2,0,,,,,,url,0.5,1\n"
                + "2,2,0,img,Hi,5,30,-1,url,1,2\n"
                + "3,2,x,img,Hi,5,30,-1,url,1,3\n"
                + "4,2,0,img,Hi,5,30,-1,url,1,4\n", false);
        ArrayList<Poster_Collection_2_DataType> layers = activity.get_poster_collection_2();
        assertEquals(2, layers.size());
        assertEquals("", layers.get(0).getImageName());
        assertEquals("", layers.get(0).getText());
        assertEquals(0, layers.get(0).getTextSize(), 0);
        assertEquals(-1, layers.get(1).getTextColorCode());

        // Uppercase TRUE gives 1 but lowercase true gives 0, so the flag comparison is
        // case-sensitive; the empty width of row 1 reads as 0.
        write(Main.encrypt_poster_collection_3, "header\n"
                + "1,2,0,,,,,TRUE,Rectangle\n"
                + "2,2,0,1,2,3,4,true,Rectangle\n", false);
        ArrayList<Poster_Collection_3_DataType> slots = activity.get_poster_collection_3();
        assertEquals(1, slots.get(0).getIsCenterInseted());
        assertEquals(0, slots.get(0).getW(), 0);
        assertEquals(0, slots.get(1).getIsCenterInseted());
        assertEquals(4, slots.get(1).getH(), 0);
    }
}
