package max.out.ss.instantbeauty.PosterDesignPackage;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

public class SelectivePoster extends Activity {

    public static int selected_poster_index, selected_image_index;
    public static RelativeLayout apply_sticker;
    public static ArrayList<StickerTextView> sticker_text_view = new ArrayList<>();
    public static ArrayList<String> selected_image_list_original = new ArrayList<>();
    public static ArrayList<String> selected_image_list = new ArrayList<>();

    public static void filter_custom_view(int width, int height, DatabaseHandler databaseHandler) {
    }
}
