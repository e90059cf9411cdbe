package max.out.ss.instantbeauty.EditImagePackage.EditImage;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import max.out.ss.instantbeauty.Stickers.StickerTextView;

public class ImageEditing extends Activity {

    public static int image_edit_state;
    public static RelativeLayout edit_sticker_layout;
    public static ArrayList<StickerTextView> Text_view = new ArrayList<>();
}
