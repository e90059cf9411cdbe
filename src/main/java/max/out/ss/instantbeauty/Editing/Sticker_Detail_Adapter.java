/*
 * Feeds a RecyclerView with the sticker images of a StickerDetails list, each shown in a square
 * cell whose side is the size passed to the constructor. onCreateViewHolder inflates the cell and
 * MyViewHolder fixes its dimensions once per holder. onBindViewHolder then only chooses where the
 * image comes from: a stored local path, the remote sticker image when online, or a no_internet
 * placeholder when offline.
 */
package max.out.ss.instantbeauty.Editing;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.StickerDetails;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;

public class Sticker_Detail_Adapter extends  RecyclerView.Adapter<Sticker_Detail_Adapter.MyViewHolder>  {
    ArrayList<StickerDetails> Sticker_details_item_list = new ArrayList<>();
    File file;
    private Activity activity;
    /**
     * Cell side in pixels, read by the inner, non-static MyViewHolder each time a holder is built.
     */
    private int size;

    public Sticker_Detail_Adapter(Activity activity, ArrayList<StickerDetails> items,int size)
    {
        file=null;
        this.activity=activity;
        this.Sticker_details_item_list=items;
        this.size=size;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A non-null local path wins without any network check; otherwise network availability
        // decides between getStickerImage and the placeholder.
        if (Sticker_details_item_list.get(position).getStickerImagePath() == null) {

            if(Main.isNetworkAvailable(activity)){
                Glide.with(activity)
                        .load(Sticker_details_item_list.get(position).getStickerImage())
                        .into(holder.action_image);
            }else{
                Glide.with(activity)
                        .load(R.drawable.no_internet)
                        .into(holder.action_image);
            }
        } else {
            Glide.with(activity)
                    .load(Sticker_details_item_list.get(position).getStickerImagePath())
                    .into(holder.action_image);
        }

    }

    @Override
    public int getItemCount() {
        return Sticker_details_item_list.size();
    }
    /**
     * Uses the position itself as the id, so ids follow list order rather than the item.
     */
    public long getItemId(int position) {

        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView action_image ;
        LinearLayout action_image_parent;

        public MyViewHolder(View view) {
            super(view);
            action_image_parent=(LinearLayout)view.findViewById(R.id.action_image_parent);
            // The parent gets RelativeLayout params of size by size and a transparent background.
            RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(size,size);
            action_image_parent.setLayoutParams(p1);
            action_image_parent.setBackgroundColor(Color.TRANSPARENT);

            action_image = (ImageView)view.findViewById(R.id.action_image);
            // The image is 85% of the cell by integer division, e.g. size 120 gives 102.
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams((85*size)/100, (85*size)/100);
            action_image.setLayoutParams(p2);
        }
    }
}
