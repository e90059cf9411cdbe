package max.out.ss.instantbeauty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.CollageDetails;
import max.out.ss.instantbeauty.Editing.TextActivity;

/**
 * Folders and content files shared by every screen, and the selection state of the collage screens.
 */
public class Main {

    /** The app's folder on external storage; saved pictures go here. */
    public static File path = new File(Environment.getExternalStorageDirectory(), "InstantBeauty");
    /** The CSV and version files fetched from the remote folder. */
    public static File path_csv = new File(path, "csv");
    public static File path_temp = new File(path, "temp");
    public static File entity_thumb = new File(path, "thumb");

    public static File encrypt_collage_detail = new File(path_csv, "CollageDetail.csv");
    public static File encrypt_item_detail = new File(path_csv, "CollageItem.csv");
    public static File encrypt_design_detail = new File(path_csv, "DesignDetail.csv");
    public static File encrypt_design_item = new File(path_csv, "DesignItem.csv");
    public static File encrypt_poster_collection_1 = new File(path_csv, "PosterCollection1.csv");
    public static File encrypt_poster_collection_2 = new File(path_csv, "PosterCollection2.csv");
    public static File encrypt_poster_collection_3 = new File(path_csv, "PosterCollection3.csv");
    public static File encrypt_background = new File(path_csv, "Background.csv");
    public static File encrypt_background_detail = new File(path_csv, "BackgroundDetail.csv");
    public static File encrypt_frame = new File(path_csv, "Frame.csv");
    public static File encrypt_frame_detail = new File(path_csv, "FrameDetail.csv");
    public static File encrypt_sticker = new File(path_csv, "Sticker.csv");
    public static File encrypt_sticker_detail = new File(path_csv, "StickerDetail.csv");

    public static File[] encrypted_file_list = {encrypt_collage_detail, encrypt_item_detail,
            encrypt_design_detail, encrypt_design_item, encrypt_poster_collection_1,
            encrypt_poster_collection_2, encrypt_poster_collection_3, encrypt_background,
            encrypt_background_detail, encrypt_frame, encrypt_frame_detail, encrypt_sticker,
            encrypt_sticker_detail};

    /** How many photos the chosen collage layout takes. */
    public static int max_image_selection = 2;
    /** The layouts for the number of photos chosen, shown in Shape_Collage's strip. */
    public static ArrayList<CollageDetails> collageDetails_selected_type = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The text button opens TextActivity, which adds its text to the screen numbered target there;
     * the save button saves what view shows under name.
     */
    public static void textAndSaveButtons(final Activity activity, final int target, final View view, final String name) {
        activity.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.from_random_or_pip = target;
                activity.startActivity(new Intent(activity, TextActivity.class));
            }
        });
        activity.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveView(view, name);
            }
        });
    }

    /** Saves what the view shows, as savePicture does. */
    public static File saveView(View view, String name) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return savePicture(view.getContext(), bitmap, name);
    }

    /**
     * Saves the picture as a PNG under Main.path, named after the screen and the time, with
     * MainActivity.saveBitmap; returns the file.
     */
    public static File savePicture(Context context, Bitmap bitmap, String name) {
        path.mkdirs();
        File file = new File(path, name + "_" + System.currentTimeMillis() + ".png");
        MainActivity.saveBitmap(bitmap, file);
        Toast.makeText(context, "Saved to " + file, Toast.LENGTH_SHORT).show();
        return file;
    }

    /** The file path of a photo the gallery picker answered with, or null. */
    public static String getPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
}
