/*
 * Builds a screen-wide square DesignView from the layout and photo paths left in GalleryActivity's
 * static fields, inside apply_sticker, so texts added through Main.textAndSaveButtons lie over it.
 * Each entry of Main.collageDetails_selected_type becomes a fifth-width preview in layout_strip. A
 * tap on a preview swaps the main view's layout and stores it back into
 * GalleryActivity.collageInfos_draw. Those fields must all be set before this activity starts.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.CollageDetails;
import max.out.ss.instantbeauty.CustomDataType.CollageInfo;
import max.out.ss.instantbeauty.CustomDataType.DesignView;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery.GalleryActivity;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

/**
 * The collage: GalleryActivity.collageInfos_draw filled with GalleryActivity.images_bitmap, texts
 * over it, and a strip of the other layouts for the same number of photos.
 */
public class Shape_Collage extends Activity {

    public static RelativeLayout apply_sticker;
    /**
     * Cleared in each onCreate so that texts from an earlier collage are not counted.
     */
    public static ArrayList<StickerTextView> sticker_text_view = new ArrayList<>();
    DesignView designView;
    DatabaseHandler databaseHandler;
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shape_collage);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        databaseHandler = new DatabaseHandler(this);

        sticker_text_view.clear();
        apply_sticker = (RelativeLayout) findViewById(R.id.apply_sticker);
        // Square, with width by width on both the container and the view inside it.
        apply_sticker.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        designView = new DesignView(this, GalleryActivity.collageInfos_draw, GalleryActivity.images_bitmap);
        apply_sticker.addView(designView, new RelativeLayout.LayoutParams(width, width));

        LinearLayout layout_strip = (LinearLayout) findViewById(R.id.layout_strip);
        for (CollageDetails details : Main.collageDetails_selected_type) {
            // The shapes come from getShapeInfoByIndex by item id, one database call per strip
            // entry.
            final CollageInfo collageInfo = new CollageInfo(details.getSno(), details.getCategory(), details.getCanvasWidth(), details.getCanvasHeight(), databaseHandler.getShapeInfoByIndex(details.getItemID()));
            // Built from designView, so the preview shows the photos the main view already holds
            // and does not take a path list of its own.
            DesignView thumb = new DesignView(this, collageInfo, designView);
            // For example, a 1080 px screen gives 216 px previews.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 5, width / 5);
            params.setMargins(8, 8, 8, 8);
            layout_strip.addView(thumb, params);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the shared field in step with the layout on screen.
                    GalleryActivity.collageInfos_draw = collageInfo;
                    designView.setCollageInfo(collageInfo);
                }
            });
        }

        Main.textAndSaveButtons(this, 2, apply_sticker, "collage");
    }
}
