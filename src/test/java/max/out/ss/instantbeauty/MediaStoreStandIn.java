/*
 * A content provider that stands in for the media store. install draws real image files with
 * java.awt and ImageIO, keeps their paths in the static photos list and registers the provider
 * under the "media" authority. query then answers every query with one DATA column taken from that
 * list. The list is shared state: install replaces it, tests may append entries afterwards (a null
 * or an empty file), and query reads it at the moment of the call.
 */
package max.out.ss.instantbeauty;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The host's media store for tests: a "media" provider whose rows carry the DATA paths of photos
 * the test made; content://media/external/images/media/N is row N.
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * Row N of any query is photos.get(N), so an entry's index in this list is its id in the
     * content URI.
     */
    public static ArrayList<String> photos = new ArrayList<>();

    /** Makes count real PNG photos of the given size in folder and registers them. */
    public static ArrayList<String> install(File folder, int count, int width, int height) throws Exception {
        return install(folder, count, width, height, "png");
    }

    /** The same with the given image format, "png" or "jpg". */
    public static ArrayList<String> install(File folder, int count, int width, int height, String format) throws Exception {
        // A fresh list drops the previous test's paths; their files stay in their own folders.
        photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            // The colour changes with the index: i = 0 gives (0, 120, 200) and i = 1 gives (60,
            // 120, 150). At i = 5 red would be 300 and blue -50, which Color rejects with
            // IllegalArgumentException, so count must stay at 5 or below.
            graphics.setColor(new Color(60 * i, 120, 200 - 50 * i));
            graphics.fillRect(0, 0, width, height);
            graphics.setColor(Color.ORANGE);
            graphics.fillOval(width / 4, height / 4, width / 2, height / 2);
            File file = new File(folder, "photo_" + i + "." + format);
            // ImageIO picks its writer by the format name, so the file's contents match its
            // extension.
            ImageIO.write(image, format, file);
            photos.add(file.getPath());
        }
        // The provider is registered only after all files exist, so a query can never see a path
        // that has not been written yet.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        return photos;
    }

    public static Uri uri(int index) {
        // For example, uri(2) is the external images collection URI with /2 appended.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(index));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        // When the last segment is a number only that row is returned, and an index past the end
        // gives an empty cursor. Any other last segment, such as that of the bare collection URI,
        // returns every row. A null entry comes back as a row with a null DATA value.
        String last = uri.getLastPathSegment();
        for (int i = 0; i < photos.size(); i++) {
            if (!last.matches("\\d+") || Integer.parseInt(last) == i) {
                cursor.addRow(new Object[]{photos.get(i)});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // The answer is image/png even for files install wrote as jpg.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
