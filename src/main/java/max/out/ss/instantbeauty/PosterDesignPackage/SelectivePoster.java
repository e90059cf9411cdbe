/*
 * Shows the posters of one category one at a time, inside a frame that keeps the 514:800 design
 * ratio at three quarters of the screen height. onCreate collects the category's distinct poster
 * numbers; previous and next step through them, and show_poster rebuilds the frame each time. Slot
 * indexes are shared by DesignView, selected_image_list_original and selected_image_list. Picking
 * a photo writes a scaled copy on a background thread and redraws the slots.
 */
package max.out.ss.instantbeauty.PosterDesignPackage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.CollageInfo;
import max.out.ss.instantbeauty.CustomDataType.DesignView;
import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_2_DataType;
import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_3_DataType;
import max.out.ss.instantbeauty.CustomDataType.ShapeInfo;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.MainActivity;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

/**
 * One poster of the category in PosterCategory.poster_collection_2_dataTypes, on its 514 x 800
 * canvas: the photo slots (DesignView) under its layers in Sequence_wise order. A tap on an empty
 * slot picks a photo for it, a tap on a filled one opens ImageEffect for it.
 */
public class SelectivePoster extends Activity {

    /**
     * Design units of every poster. Slot and layer geometry is given in them and scaled to the
     * frame's actual size.
     */
    public static final double POSTER_WIDTH = 514, POSTER_HEIGHT = 800;

    /**
     * selected_poster_index indexes positions, not poster numbers. selected_image_index is the
     * slot last tapped.
     */
    public static int selected_poster_index, selected_image_index;
    public static RelativeLayout apply_sticker;
    public static ArrayList<StickerTextView> sticker_text_view = new ArrayList<>();
    /** Per slot of the poster shown: the picked photo and its working copy, null while empty. */
    public static ArrayList<String> selected_image_list_original = new ArrayList<>();
    /**
     * Holds the working-copy path for each slot, which DesignView draws; it is kept in step with
     * the list above.
     */
    public static ArrayList<String> selected_image_list = new ArrayList<>();
    /**
     * Static, so filter_custom_view and the background task can redraw the poster currently shown.
     */
    static DesignView designView;

    DatabaseHandler databaseHandler;
    ProgressDialog progressDialog;
    int width, height;
    /** The poster numbers of the category, in order. */
    ArrayList<Integer> positions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selective_poster);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        databaseHandler = new DatabaseHandler(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Keeps the first appearance of each poster number. Layers listed as 3, 3, 5, 3, 7 give
        // positions [3, 5, 7].
        for (Poster_Collection_2_DataType layer : PosterCategory.poster_collection_2_dataTypes) {
            if (!positions.contains(layer.getPosition())) {
                positions.add(layer.getPosition());
            }
        }
        apply_sticker = (RelativeLayout) findViewById(R.id.apply_sticker);
        // The frame is 75% of the screen height, and its width follows 514/800 of that. A 1920 px
        // screen gives 1440 × 925 px, because 1440 × 514 / 800 = 925.2 is truncated.
        int poster_height = height * 75 / 100;
        apply_sticker.setLayoutParams(new LinearLayout.LayoutParams((int) (poster_height * POSTER_WIDTH / POSTER_HEIGHT), poster_height));
        show_poster();

        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding size − 1 before the modulo steps back with wrap-around: with 5 posters,
                // index 0 goes to 4.
                selected_poster_index = (selected_poster_index + positions.size() - 1) % positions.size();
                show_poster();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward with wrap-around: with 5 posters, index 4 goes back to 0.
                selected_poster_index = (selected_poster_index + 1) % positions.size();
                show_poster();
            }
        });
        Main.textAndSaveButtons(this, 1, apply_sticker, "poster");
    }

    /** Lays out poster selected_poster_index: its empty slots, then its layers over them. */
    void show_poster() {
        // Clears the previous poster's views and text entries, so that only the current poster's
        // slots and layers remain.
        apply_sticker.removeAllViews();
        sticker_text_view.clear();
        int position = positions.get(selected_poster_index);
        int poster_width = apply_sticker.getLayoutParams().width, poster_height = apply_sticker.getLayoutParams().height;

        // The category is taken from the first layer in the list, and the slots are looked up for
        // that category and poster number.
        ArrayList<Poster_Collection_3_DataType> slots = databaseHandler.getPoster_Collection_3(PosterCategory.poster_collection_2_dataTypes.get(0).getCategory(), position);
        ShapeInfo[] shapeInfo = new ShapeInfo[slots.size()];
        selected_image_list_original.clear();
        selected_image_list.clear();
        for (int i = 0; i < slots.size(); i++) {
            Poster_Collection_3_DataType slot = slots.get(i);
            // A slot whose path is "Rectangle" is marked as a plain rectangle; any other path is
            // passed on as its shape.
            shapeInfo[i] = new ShapeInfo(slot.getW(), slot.getH(), slot.getX(), slot.getY(), slot.getPath(), slot.getPath().equals("Rectangle"), false);
            // A null entry for each slot keeps both lists the same length as shapeInfo, so a slot
            // index can be used in every list.
            selected_image_list_original.add(null);
            selected_image_list.add(null);
        }
        // DesignView is given the live selected_image_list, and later changes are pushed to it
        // through setImages.
        designView = new DesignView(this, new CollageInfo(position, "", POSTER_WIDTH, POSTER_HEIGHT, shapeInfo), selected_image_list);
        apply_sticker.addView(designView, new RelativeLayout.LayoutParams(poster_width, poster_height));
        designView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DesignView records which slot was hit before this click handler runs. The value
                // is copied because onActivityResult needs it after the picker returns.
                selected_image_index = DesignView.selected_image_index_for_effect;
                // An empty slot opens the gallery picker, which is answered in onActivityResult
                // with request code 1. A filled slot opens ImageEffect on its photo instead.
                if (selected_image_list_original.get(selected_image_index) == null) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                } else {
                    startActivity(new Intent(SelectivePoster.this, ImageEffect.class));
                }
            }
        });

        // Layers are added after the slots, in list order, so each later layer is drawn above the
        // earlier ones and the photos show only where the layers leave room.
        for (Poster_Collection_2_DataType layer : PosterCategory.poster_collection_2_dataTypes) {
            if (layer.getPosition() != position) {
                continue;
            }
            View view;
            // A layer with non-empty text becomes a centred TextView; any other layer is shown as
            // an image.
            if (!layer.getText().equals("")) {
                TextView text = new TextView(this);
                text.setText(layer.getText());
                // The text size is scaled from design units to the frame. A size of 40 in a 1440
                // px tall frame gives 40 × 1440 / 800 = 72 px.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (layer.getTextSize() * poster_height / POSTER_HEIGHT));
                text.setTextColor(layer.getTextColorCode());
                text.setGravity(Gravity.CENTER);
                view = text;
            } else {
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Uses the copy on the SD card when there is one, and otherwise the layer's path.
                Glide.with(this).load(layer.getImageSdcardPath() == null ? layer.getPath() : layer.getImageSdcardPath()).into(image);
                view = image;
            }
            view.setAlpha((float) layer.getOpacity());
            view.setRotation((float) layer.getRotationAngle());
            // Every layer covers the whole frame, so its position has to be part of its own image
            // or text gravity.
            apply_sticker.addView(view, new RelativeLayout.LayoutParams(poster_width, poster_height));
        }
    }

    /** Redraws the slots from selected_image_list, e.g. after ImageEffect rewrote a working copy. */
    public static void filter_custom_view(int width, int height, DatabaseHandler databaseHandler) {
        designView.setImages(selected_image_list);
    }

    /** The picked photo goes to the slot; its working copy, scaled to the screen, to Main.path_temp. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and a cancelled picker, which leaves the slot empty.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        // A URI that gives no file path stops here, so nothing is decoded.
        final String original = Main.getPath(this, data.getData());
        if (original == null) {
            return;
        }
        // Captured now, so that a tap during decoding cannot redirect the photo into another slot.
        final int index = selected_image_index;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                Main.path_temp.mkdirs();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The photo is decoded against the screen width off the main thread, while the
                // progress dialog blocks further input.
                Bitmap bitmap = ImageEffect.decodeFile(new File(original), width);
                if (bitmap == null) {
                    return null; // a photo that can't be read leaves the slot as it was
                }
                // There is one file per slot index, so picking again for the same slot overwrites
                // its earlier copy.
                File copy = new File(Main.path_temp, "poster_" + index + ".png");
                MainActivity.saveBitmap(bitmap, copy);
                // Both lists are set only after the copy is written, so a slot never points to a
                // file that does not exist yet.
                selected_image_list_original.set(index, original);
                selected_image_list.set(index, copy.toString());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressDialog.dismiss();
                // Back on the main thread, the dialog is closed and the slots are redrawn with the
                // new copy.
                designView.setImages(selected_image_list);
            }
        }.execute();
    }
}
