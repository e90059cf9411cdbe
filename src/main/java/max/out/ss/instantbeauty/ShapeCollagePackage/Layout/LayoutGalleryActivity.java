/*
 * Shows every jpg, jpeg or png image known to MediaStore in a four-column grid with a banner ad,
 * and passes the user's choice on to the collage editor. LayoutFolderAdapter fills
 * GalleryActivity.images_bitmap once exactly Main.max_image_selection images are chosen. The check
 * button then runs coping_image. In the background it downscales each chosen image and rotates it
 * from its EXIF tag. It writes two PNG copies of each into Main.path_temp and replaces each entry
 * with the path of its first copy. When that finishes, the layouts for that image count are loaded
 * from the database into Main.collageDetails_selected_type and Shape_Collage is started.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage.Layout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import max.out.ss.instantbeauty.CustomDataType.CollageInfo;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.MainActivity;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.ShapeCollagePackage.ImageDataCustom;
import max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery.GalleryActivity;
import max.out.ss.instantbeauty.ShapeCollagePackage.Shape_Collage;

public class LayoutGalleryActivity extends Activity {
    /**
     * Static and replaced every time onCreate runs, so it refers to the grid of the most recently
     * created instance.
     */
    public static RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    int width, height;
    private AdView adView;
    private RelativeLayout bannerAdContainer;
    /**
     * Created in onCreate; coping_image's task shows it before the work and dismisses it
     * afterwards.
     */
    public static ProgressDialog progressDialog;
    ArrayList<ImageDataCustom> complete_path = new ArrayList<>();
    DatabaseHandler databaseHandler;

    public static ArrayList<ArrayList<CollageInfo>> collageInfo = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gallery_activity);
        // Must be looked up before loadAdView, which adds the banner to this container.
        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadAdView();
        MainActivity.checkInternet(LayoutGalleryActivity.this);
        // Passed to the adapter and used again in coping_image's onPostExecute to look up layouts.
        databaseHandler = new DatabaseHandler(this);

        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        // width sets both the thumbnail cell size in the adapter and the decode bound in
        // coping_image.
        width = displayMetrics.widthPixels;
        // This clears the list held by GalleryActivity, not this class's own collageInfo. The
        // chosen images start empty too, so a last visit's choice isn't used again.
        GalleryActivity.collageInfo.clear();
        GalleryActivity.images_bitmap.clear();
        progressDialog = new ProgressDialog(LayoutGalleryActivity.this);
        progressDialog.setMessage("please wait...");
        progressDialog.setCancelable(false);
        // The adapter makes each cell width * 25 / 100 wide, so exactly four fit across.
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView = (RecyclerView) findViewById(R.id.folder);
        recyclerView.setLayoutManager(layoutManager);
        // The MediaStore query runs synchronously here, on the main thread, before the grid is
        // shown.
        ArrayList<File> folder_path = getAllMediaImages();
        LayoutFolderAdapter folderAdapter = new LayoutFolderAdapter(LayoutGalleryActivity.this, LayoutGalleryActivity.this, folder_path, width, height, databaseHandler);
        // Lets the grid keep one cached view per file, so rows scrolled away are held with their
        // bound state rather than sent to the shared pool.
        recyclerView.setItemViewCacheSize(folder_path.size());
        recyclerView.setAdapter(folderAdapter);

        ImageView check = (ImageView) findViewById(R.id.check);
        // Makes the check button a square 8% of the screen height, for example 1920 * 8 / 100 =
        // 153 px.
        check.setLayoutParams(new LinearLayout.LayoutParams(height * 8 / 100, height * 8 / 100));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("Exception_s", " : " + GalleryActivity.images_bitmap.size());
                    // images_bitmap holds paths only when exactly the limit is chosen. Otherwise
                    // it is empty: the loop does nothing, and onPostExecute looks up layouts for a
                    // count of 0.
                    coping_image(GalleryActivity.images_bitmap);
                } catch (Exception e) {
                    Log.e("Exception", " : " + e);
                }

            }
        });
    }

    /**
     * For each path, the image is decoded downscaled and rotated according to its EXIF tag, then
     * written twice. Entry j of images_bitmap is replaced in place with the temp_j path (null for
     * an image that can't be read), so the list size never changes. The temp_alter copy (or null)
     * is appended to images_bitmap_altered.
     */
    public void coping_image(final ArrayList<String> images) {
        // Cleared before the task starts, so that the task adds exactly one entry per image, in
        // order.
        GalleryActivity.images_bitmap_altered.clear();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                // Runs on the main thread before doInBackground, so the temp folder exists before
                // any file is written to it.
                File fil = Main.path_temp;
                if (!fil.exists()) {
                    fil.mkdirs();
                }

                // Only shows the dialog if it is not already showing, so a repeated tap does not
                // show it a second time.
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... Param) {
                File fil = Main.path_temp;

                // j is both the list index and part of the file names. Each run writes temp_0 up
                // to temp_(n-1), replacing files left by an earlier run that used the same index.
                for (int j = 0; j < images.size(); j++) {
                    Bitmap WImage = decodeFile(new File(images.get(j)), width);
                    if (WImage == null) {
                        // An image that can't be read leaves its shape empty.
                        GalleryActivity.images_bitmap.set(j, null);
                        GalleryActivity.images_bitmap_altered.add(null);
                        continue;
                    }
                    try {
                        // The orientation is read from the original file by its path, because the
                        // decoded bitmap carries no EXIF data.
                        ExifInterface ei = new ExifInterface(images.get(j));
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                        // Only the three rotation tags are acted on. Any other value, including
                        // mirrored or undefined, leaves the bitmap as decoded. If reading the tag
                        // fails, the exception is logged and the unrotated image is still saved.
                        switch (orientation) {

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                WImage = Main.rotateImage(WImage, 90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                WImage = Main.rotateImage(WImage, 180);
                                break;


                            case ExifInterface.ORIENTATION_ROTATE_270:
                                WImage = Main.rotateImage(WImage, 270);
                                break;

                        }
                    } catch (Exception e) {
                        Log.e("Exception_rotating", " : " + e);
                    }


                    // For j = 2 this is temp_2.png inside Main.path_temp.
                    File temp2 = new File(fil.toString() + "/" + "temp_" + j + ".png");
                    saveBitmap(WImage, temp2);
                    // The path is stored whether or not saveBitmap managed to write the file.
                    GalleryActivity.images_bitmap.set(j, temp2.toString());

                    // Writes the same pixels to a second file, for example temp_alter2.png, whose
                    // path goes into images_bitmap_altered at the same index.
                    File fchangeble = new File(fil.toString() + "/" + "temp_alter" + j + ".png");
                    saveBitmap(WImage, fchangeble);
                    GalleryActivity.images_bitmap_altered.add(fchangeble.toString());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void Result) {
                progressDialog.dismiss();

                // Uses the list size as the image count; for 3 images it loads the layouts for 3.
                // Images that could not be read stay as null entries, so the count still equals
                // the number chosen.
                Main.collageDetails_selected_type = databaseHandler.getCollageDetailByInteger(GalleryActivity.images_bitmap.size());
                Intent intent = new Intent(LayoutGalleryActivity.this, Shape_Collage.class);
                startActivity(intent);

            }
        }.execute();
    }

    /**
     * Works the same way as the adapter's decodeFile. Example: a 3000x2000 image with WIDTH 720
     * gives 720/3000 = 0.24 and log(0.24)/log(0.5) ≈ 2.06, which ceil raises to 3, so scale = 8
     * and it decodes at 375x250. Because ceil rounds up, the larger side never ends up above
     * WIDTH. Any failure returns null.
     */
    private Bitmap decodeFile(File f, int WIDTH) {
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            if (o.outHeight > WIDTH || o.outWidth > WIDTH) {
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(WIDTH / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (Exception e) {
        }
        return b;
    }
    /**
     * Writes a lossless PNG and returns null in every case. IO errors are only printed, so the
     * caller cannot tell whether the write succeeded.
     */
    public static String  saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Makes sure Main.path_temp exists, then copies src to dest in 1024-byte chunks. Failures are
     * only logged, and the method returns true in every case.
     */
    private boolean copyFile(String src, String dest) {
        try {
            File fil = Main.path_temp;
            if (!fil.exists()) {
                fil.mkdirs();
            }
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dest);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
        } catch (FileNotFoundException ex) {
            Log.e("tag", ex.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        new File(dest).exists();
        return true;
    }

    public ArrayList<File> getAllMediaImages() {

        HashSet<String> imageItemHashSet = new HashSet<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks only for the file path column, sorted by modification date in ascending order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        try {
            // If there are no rows, moveToFirst is false but the do block still reads a row and
            // throws. The exception is caught, and the method returns an empty list. A null cursor
            // also ends up in the catch and is not closed.
            cursor.moveToFirst();
            do {

                imageItemHashSet.add(cursor.getString(cursor.getColumnIndexOrThrow(projection[0])));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // The HashSet removes duplicate paths, and its iteration order does not follow the query's
        // date order.
        ArrayList<String> imageItem = new ArrayList<>(imageItemHashSet);
        ArrayList<File> returnarrayList = new ArrayList<>();
        for (int p = 0; p < imageItem.size(); p++) {
            // The extension check is case-sensitive, so a path ending in ".JPG" is left out.
            if (imageItem.get(p).endsWith(".jpg") || imageItem.get(p).endsWith(".jpeg") || imageItem.get(p).endsWith(".png")) {
                returnarrayList.add(new File(imageItem.get(p)));
            }
        }

        return returnarrayList;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadAdView() {

        // Destroys any banner left from an earlier call before making a new one.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        // Instantiate a BannerView and define its ad unit ID.
        adView = new AdView(this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        // Add a BannerView to the view hierarchy.
        bannerAdContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
