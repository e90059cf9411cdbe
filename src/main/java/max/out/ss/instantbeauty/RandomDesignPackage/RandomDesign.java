/*
 * Shows one design from collageInfoArrayList_selected at a time and fills each of its shapes with
 * a path drawn at random from every image row the device's external MediaStore returns. onCreate
 * loads those paths once into photos. pick_photos then refills the shared images_bitmap for the
 * design at design_index, and this must happen before the DesignView is built. The next button
 * advances the index cyclically, refills the same list and hands the new layout and the list back
 * to the same view. collageInfoArrayList_selected is not filled here and must hold at least one
 * entry when onCreate runs, or get(0) throws.
 */
package max.out.ss.instantbeauty.RandomDesignPackage;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

import max.out.ss.instantbeauty.CustomDataType.CollageInfo;
import max.out.ss.instantbeauty.CustomDataType.DesignDetails;
import max.out.ss.instantbeauty.CustomDataType.DesignView;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

/**
 * Random design: a design of the category MainActivity loaded, its shapes filled with photos picked
 * at random from the device; next goes to the following design with new photos.
 */
public class RandomDesign extends Activity {

    public static ArrayList<String> strings = new ArrayList<>();
    public static ArrayList<DesignDetails> designDetails = new ArrayList<>();
    /**
     * Designs the next button cycles through, read only by design_index.
     */
    public static ArrayList<CollageInfo> collageInfoArrayList_selected = new ArrayList<>();
    /**
     * Holds file paths rather than bitmaps, one per shape of the current design. pick_photos
     * clears and refills this one list object in place, so the DesignView is handed the same
     * object again after each refill.
     */
    public static ArrayList<String> images_bitmap = new ArrayList<>();
    public static RelativeLayout apply_sticker;
    /**
     * Cleared in onCreate so that texts placed on an earlier visit are not carried into this one.
     */
    public static ArrayList<StickerTextView> sticker_text_view = new ArrayList<>();

    /**
     * Kept in 0..size-1 by the modulo in the next button's handler.
     */
    int design_index = 0;
    DesignView designView;
    /**
     * Every external image path, loaded once per onCreate; pick_photos draws from it with repeats
     * allowed.
     */
    ArrayList<String> photos = new ArrayList<>();
    Random random = new Random();

    /** One CollageInfo per design, with the shapes of its design items. */
    public static ArrayList<CollageInfo> getCollageValue(ArrayList<DesignDetails> designDetails, DatabaseHandler databaseHandler) {
        // Builds one CollageInfo per DesignDetails, in the same order. Each entry's shapes come
        // from its own getDesignShapeInfoByIndex lookup by item id, so a list of n designs makes n
        // database calls.
        ArrayList<CollageInfo> collageInfos = new ArrayList<>();
        for (DesignDetails details : designDetails) {
            collageInfos.add(new CollageInfo(details.getSno(), details.getCategory(), details.getCanvasWidth(), details.getCanvasHeight(), databaseHandler.getDesignShapeInfoByIndex(details.getItemID())));
        }
        return collageInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.random_design);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only the width is kept because it is used for both sides, which makes the design view
        // square.
        int width = metrics.widthPixels;

        // The projection holds only the DATA column, so getString(0) reads the file path. The null
        // selection asks for every image row.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // If the provider returns no cursor, the null test ends the loop at once and photos stays
        // empty.
        while (cursor != null && cursor.moveToNext()) {
            photos.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }

        sticker_text_view.clear();
        apply_sticker = (RelativeLayout) findViewById(R.id.apply_sticker);
        // Must run before the DesignView constructor, which is given images_bitmap for the first
        // design.
        pick_photos();
        designView = new DesignView(this, collageInfoArrayList_selected.get(design_index), images_bitmap);
        apply_sticker.addView(designView, new RelativeLayout.LayoutParams(width, width));

        findViewById(R.id.next_design).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 designs, index 2 becomes (2 + 1) % 3 = 0, so the button wraps back to the
                // first design.
                design_index = (design_index + 1) % collageInfoArrayList_selected.size();
                pick_photos();
                designView.setCollageInfo(collageInfoArrayList_selected.get(design_index));
                designView.setImages(images_bitmap);
            }
        });
        Main.textAndSaveButtons(this, 0, apply_sticker, "design");
    }

    /** A device photo picked at random for each shape of the current design. */
    void pick_photos() {
        images_bitmap.clear();
        // The loop stops at the current design's shape count and never runs when photos is empty,
        // which leaves images_bitmap empty. For example, with 4 shapes and 100 photos it draws 4
        // indices in 0..99, and the same photo may be drawn twice.
        for (int i = 0; i < collageInfoArrayList_selected.get(design_index).getShapeInfo().length && !photos.isEmpty(); i++) {
            images_bitmap.add(photos.get(random.nextInt(photos.size())));
        }
    }
}
