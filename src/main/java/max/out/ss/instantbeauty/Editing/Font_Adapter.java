/*
 * Lists font file names, each drawn in its own typeface loaded from assets/fonts. A tap stores the
 * font's position in TextActivity.position_font_index and applies that typeface to
 * TextActivity.txt at once, so TextActivity must have set txt before any tap.
 */
package max.out.ss.instantbeauty.Editing;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TextActivity's font list: each font of the assets' fonts folder shows a sample in itself; a tap
 * selects it and shows it on TextActivity.txt.
 */
public class Font_Adapter extends RecyclerView.Adapter<Font_Adapter.MyViewHolder> {

    private Activity activity;
    private String[] fonts;

    public Font_Adapter(Activity activity, String[] fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public MyViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(activity);
        // The size is in scaled pixels (sp), while the padding below is in raw pixels.
        textView.setTextSize(24);
        textView.setTextColor(0xffffffff);
        textView.setPadding(16, 16, 16, 16);
        return new MyViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The typeface is built from the asset on every bind. The same file name serves both as
        // the label and as the path under fonts/.
        final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fonts[position]);
        holder.name.setText(fonts[position]);
        holder.name.setTypeface(typeface);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, which is correct for as long as the list of
                // fonts stays unchanged.
                TextActivity.position_font_index = position;
                TextActivity.txt.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }
}
