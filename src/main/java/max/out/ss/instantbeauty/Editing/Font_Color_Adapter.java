/*
 * Shows a column of full-width colour swatches, one per entry of colors. A tap records the
 * position in TextActivity.position_color_index and applies the colour to TextActivity.txt, so the
 * text preview changes as soon as a swatch is chosen.
 */
package max.out.ss.instantbeauty.Editing;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * TextActivity's colour grid: a swatch per colour; a tap selects it and shows it on
 * TextActivity.txt.
 */
public class Font_Color_Adapter extends RecyclerView.Adapter<Font_Color_Adapter.MyViewHolder> {

    private Activity activity;
    private Integer[] colors;

    public Font_Color_Adapter(Activity activity, Integer[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View swatch;

        public MyViewHolder(View view) {
            super(view);
            swatch = view;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(activity);
        // Each swatch fills the row's width and is one fifth of the screen width tall: a 1080 px
        // screen gives 216 px rows.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDisplayMetrics().widthPixels / 5));
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each entry is an ARGB int, unboxed from Integer, so a null entry cannot be shown.
        holder.swatch.setBackgroundColor(colors[position]);
        holder.swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index and the colour are taken from the same captured position, so the
                // stored index always matches the colour shown.
                TextActivity.position_color_index = position;
                TextActivity.txt.setTextColor(colors[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
