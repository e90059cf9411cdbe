/*
 * Builds one grid cell per sticker category: a freshly inflated row sized from the square side
 * passed in, showing a preview from a local path, a remote source or an offline placeholder. The
 * Sticker list given to the constructor is also handed to ArrayAdapter, so the item count comes
 * from the same list that getView indexes.
 */
package max.out.ss.instantbeauty.Editing;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.Sticker;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;

public class Sticker_Cat_Adapter extends ArrayAdapter<Sticker> {
    private Activity activity;
    private ArrayList<Sticker> Stickers = new ArrayList<>();
    /**
     * size is the side length of a cell in pixels, and getView derives every dimension it sets
     * from it.
     */
    private int size,width;

    public Sticker_Cat_Adapter(Activity activity, ArrayList<Sticker> stickers, int size,int width) {
        super(activity, R.layout.random_design_selection_item, stickers);
        this.activity = activity;
        this.Stickers = stickers;
        this.size = size;
        this.width=width;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.random_design_selection_item, null, true);
        LinearLayout action_base = (LinearLayout) rowView.findViewById(R.id.action_base);
        ImageView action_image = (ImageView) rowView.findViewById(R.id.action_image);
        CardView base_card = (CardView) rowView.findViewById(R.id.base_card);
        // Radius and elevation are 2% of size by integer division, e.g. size 200 gives 4, while
        // size 40 gives 0.
        base_card.setRadius((2*size)/100);
        base_card.setElevation((2*size)/100);
        // The outer box is size minus 4 so that with the 2-pixel margins on each side the cell
        // still spans exactly size, e.g. 196 plus 2 plus 2 for size 200.
        LinearLayout.LayoutParams baseParam = new LinearLayout.LayoutParams(size-4,size-4);
        baseParam.setMargins(2,2,2,2);
        action_base.setLayoutParams(baseParam);

        // The card takes 80% of size, e.g. 160 for size 200, leaving a border inside the outer
        // box.
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams((80*size)/100, (80*size)/100);
        base_card.setLayoutParams(imageParam);

        // A null local path means the preview must come from getPreviewImage while the network is
        // available; otherwise the no_internet drawable is shown.
        if (Stickers.get(position).getPreviewImagePath() == null) {

            if(Main.isNetworkAvailable(activity)){
                Glide.with(activity)
                        .load(Stickers.get(position).getPreviewImage())
                        .into(action_image);
            }else{
                Glide.with(activity)
                        .load(R.drawable.no_internet)
                        .into(action_image);
            }
        } else {
            Glide.with(activity)
                    .load(Stickers.get(position).getPreviewImagePath())
                    .into(action_image);
        }


        return rowView;

    }

}
