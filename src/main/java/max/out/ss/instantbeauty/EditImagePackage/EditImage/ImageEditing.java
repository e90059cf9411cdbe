/*
 * Builds the photo-editing screen: the photo sits in a layout that also takes stickers and texts,
 * a grid of sticker categories gives way to a horizontal strip of that category's stickers, and a
 * tap on a strip item adds that sticker over the photo. Both lists come from DatabaseHandler.
 * stickerDetails is the single list that the strip's adapter and its tap handler share, so a
 * tapped position always names the entry shown.
 */
package max.out.ss.instantbeauty.EditImagePackage.EditImage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.Sticker;
import max.out.ss.instantbeauty.CustomDataType.StickerDetails;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.EditImagePackage.ImageSelection.ImageSelectionActivity;
import max.out.ss.instantbeauty.Editing.Sticker_Cat_Adapter;
import max.out.ss.instantbeauty.Editing.Sticker_Detail_Adapter;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.PosterDesignPackage.ImageEffect;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

/**
 * Edits the photo chosen on the main screen (image_edit_state 1: ImageSelectionActivity's path):
 * texts and stickers are placed over it in edit_sticker_layout, and save writes what it shows.
 */
public class ImageEditing extends Activity {

    /**
     * Read only in onCreate: 1 loads ImageSelectionActivity.selected_image_path into the photo,
     * and any other value leaves edit_image as the layout sets it.
     */
    public static int image_edit_state;
    public static RelativeLayout edit_sticker_layout;
    public static ArrayList<StickerTextView> Text_view = new ArrayList<>();

    DatabaseHandler databaseHandler;
    int width;
    GridView sticker_category;
    RecyclerView sticker_list;
    ArrayList<StickerDetails> stickerDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editing);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels sizes everything here: category cells and added stickers are a
        // quarter of it, and the photo is decoded against it.
        width = metrics.widthPixels;
        databaseHandler = new DatabaseHandler(this);

        // The list is static and outlives the activity, so it is emptied before each new screen is
        // built.
        Text_view.clear();
        edit_sticker_layout = (RelativeLayout) findViewById(R.id.edit_sticker_layout);
        if (image_edit_state == 1) {
            ((ImageView) findViewById(R.id.edit_image)).setImageBitmap(ImageEffect.decodeFile(new File(ImageSelectionActivity.selected_image_path), width));
        }

        final ArrayList<Sticker> stickers = databaseHandler.getSticker();
        sticker_category = (GridView) findViewById(R.id.sticker_category);
        sticker_category.setAdapter(new Sticker_Cat_Adapter(this, stickers, width / 4, width));
        // The handler uses sticker_list, which is assigned further down; this works because a tap
        // can only arrive after onCreate has returned.
        sticker_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // stickerDetails is replaced before the new adapter is built, so the tap handler
                // below indexes the same list that the strip shows.
                stickerDetails = databaseHandler.getStickerDetailsByCategory(stickers.get(position).getCategoryID());
                sticker_list.setAdapter(new Sticker_Detail_Adapter(ImageEditing.this, stickerDetails, width / 4));
                sticker_category.setVisibility(View.GONE);
                sticker_list.setVisibility(View.VISIBLE);
            }
        });

        sticker_list = (RecyclerView) findViewById(R.id.sticker_list);
        sticker_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A tap on a sticker of the list adds it over the photo.
        sticker_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // The listener is attached when the view is attached, and the position is looked
                // up only at tap time, so a recycled view still picks the entry it currently
                // shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add_sticker(stickerDetails.get(sticker_list.getChildAdapterPosition(view)));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // The sticker button goes back from a category's strip to the category grid.
        findViewById(R.id.sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticker_list.setVisibility(View.GONE);
                sticker_category.setVisibility(View.VISIBLE);
            }
        });
        // Passes 3 on to TextActivity as the screen that receives the text, and saves
        // edit_sticker_layout, photo and stickers together, under the name "edit".
        Main.textAndSaveButtons(this, 3, edit_sticker_layout, "edit");
    }

    /**
     * Adds one sticker as a new child of edit_sticker_layout, so it is drawn over the photo and
     * ends up in the saved picture. It then hides the strip, and the category grid stays hidden
     * until the sticker button is pressed.
     */
    void add_sticker(StickerDetails sticker) {
        ImageView image = new ImageView(this);
        // Uses the stored file path when there is one, and otherwise getStickerImage(); Glide
        // fills the view asynchronously.
        Glide.with(this).load(sticker.getStickerImagePath() == null ? sticker.getStickerImage() : sticker.getStickerImagePath()).into(image);
        // A square a quarter of the screen wide, centred: on a 1080 px screen, 270 × 270 px in the
        // middle of the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 4, width / 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        edit_sticker_layout.addView(image, params);
        sticker_list.setVisibility(View.GONE);
    }
}
