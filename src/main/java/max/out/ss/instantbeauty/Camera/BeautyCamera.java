package max.out.ss.instantbeauty.Camera;

import android.app.Activity;

public class BeautyCamera extends Activity {
}
