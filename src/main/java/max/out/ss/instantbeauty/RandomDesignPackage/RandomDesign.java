package max.out.ss.instantbeauty.RandomDesignPackage;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.CollageInfo;
import max.out.ss.instantbeauty.CustomDataType.DesignDetails;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Stickers.StickerTextView;

public class RandomDesign extends Activity {

    public static ArrayList<String> strings = new ArrayList<>();
    public static ArrayList<DesignDetails> designDetails = new ArrayList<>();
    public static ArrayList<CollageInfo> collageInfoArrayList_selected = new ArrayList<>();
    public static ArrayList<String> images_bitmap = new ArrayList<>();
    public static RelativeLayout apply_sticker;
    public static ArrayList<StickerTextView> sticker_text_view = new ArrayList<>();

    public static ArrayList<CollageInfo> getCollageValue(ArrayList<DesignDetails> designDetails, DatabaseHandler databaseHandler) {
        ArrayList<CollageInfo> collageInfos = new ArrayList<>();
        return collageInfos;
    }
}
