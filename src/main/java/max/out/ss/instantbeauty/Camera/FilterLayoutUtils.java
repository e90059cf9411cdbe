package max.out.ss.instantbeauty.Camera;

import android.app.Activity;

import com.seu.magicfilter.display.MagicImageDisplay;

public class FilterLayoutUtils {

    private Activity activity;
    private MagicImageDisplay magicImageDisplay;

    public FilterLayoutUtils(Activity activity, MagicImageDisplay magicImageDisplay) {
        this.activity = activity;
        this.magicImageDisplay = magicImageDisplay;
    }

    public void init() {
    }
}
