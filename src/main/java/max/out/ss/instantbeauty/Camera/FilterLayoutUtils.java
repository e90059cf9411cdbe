/*
 * Builds one tappable text entry per MagicFilterType into layout_filter and keeps one entry marked
 * dark grey. The activity must have set its content view before init runs. A tap applies the type
 * to the shared display and then recolours the whole list.
 */
package max.out.ss.instantbeauty.Camera;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seu.magicfilter.display.MagicImageDisplay;
import com.seu.magicfilter.utils.MagicFilterType;

import max.out.ss.instantbeauty.R;

/**
 * Fills the activity's filter list (layout_filter) with one entry per filter type of the display;
 * a tap sets that filter and marks its entry.
 */
public class FilterLayoutUtils {

    private Activity activity;
    private MagicImageDisplay magicImageDisplay;

    public FilterLayoutUtils(Activity activity, MagicImageDisplay magicImageDisplay) {
        this.activity = activity;
        this.magicImageDisplay = magicImageDisplay;
    }

    public void init() {
        final LinearLayout layout_filter = (LinearLayout) activity.findViewById(R.id.layout_filter);
        // Clearing first means a second call to init does not add the entries twice.
        layout_filter.removeAllViews();
        for (final MagicFilterType type : MagicFilterType.values()) {
            TextView item = new TextView(activity);
            item.setText(type.name());
            item.setPadding(24, 24, 24, 24);
            // NONE starts marked as the selected entry; every other entry starts grey.
            item.setBackgroundColor(type == MagicFilterType.NONE ? Color.DKGRAY : Color.GRAY);
            item.setTextColor(Color.WHITE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    magicImageDisplay.setFilter(type);
                    // Recolours every child of the list, comparing each by identity with the
                    // tapped view, so exactly that view ends up dark grey.
                    for (int i = 0; i < layout_filter.getChildCount(); i++) {
                        layout_filter.getChildAt(i).setBackgroundColor(layout_filter.getChildAt(i) == v ? Color.DKGRAY : Color.GRAY);
                    }
                }
            });
            layout_filter.addView(item);
        }
    }
}
