package max.out.ss.instantbeauty.ShapeCollagePackage.Layout;

import android.app.Activity;

public class LayoutMainActivity extends Activity {
}
