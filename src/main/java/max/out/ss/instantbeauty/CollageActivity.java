package max.out.ss.instantbeauty;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import max.out.ss.instantbeauty.Stickers.StickerTextView;

public class CollageActivity extends Activity {

    public static RelativeLayout apply_sticker;
    public static ArrayList<StickerTextView> sticker_text_view = new ArrayList<>();
}
