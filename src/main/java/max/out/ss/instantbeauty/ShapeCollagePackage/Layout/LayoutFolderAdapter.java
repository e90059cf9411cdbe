/*
 * Shows image files as square thumbnails in a grid and lets the user tap them to choose up to
 * Main.max_image_selection of them. The selection is kept in two forms: selected_item holds one
 * flag per position and drives the check mark, and path_selected keeps the chosen files in the
 * order they were tapped. After every tap the shared GalleryActivity.images_bitmap list is rebuilt
 * from path_selected. It is filled only when exactly the limit is chosen, so the next screen gets
 * either that many paths or none. Thumbnails are loaded by Glide from the file paths.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage.Layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery.GalleryActivity;

public class LayoutFolderAdapter extends RecyclerView.Adapter<LayoutFolderAdapter.MyViewHolder> {
    private Activity activity;
    private Context mContext;
    /**
     * Replaced by the list passed to the constructor. Positions in the grid index this list,
     * selected_item and nothing else.
     */
    private ArrayList<File> folder_path = new ArrayList<>();
    /**
     * Kept the same size as folder_path: the constructor adds one false flag per file.
     */
    ArrayList<Boolean> selected_item = new ArrayList<>();
    /**
     * Holds files in tap order, and that order is copied into images_bitmap.
     */
    private ArrayList<File> path_selected = new ArrayList<>();
    int width, height;
    DatabaseHandler databaseHandler;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb, select;
        RelativeLayout base;
        LinearLayout check_base;

        public MyViewHolder(View view) {
            super(view);
            base = (RelativeLayout) view.findViewById(R.id.base);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            select = (ImageView) view.findViewById(R.id.select);
            check_base = (LinearLayout) view.findViewById(R.id.check_base);
            // Reads the adapter's width, which the constructor has set before any holder is
            // created. The square side is a quarter of it; for width 1080 that gives 1080 * 25 /
            // 100 = 270 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 25 / 100, width * 25 / 100);
            base.setLayoutParams(layoutParams);
        }
    }

    public LayoutFolderAdapter(Activity activity, Context mContext, ArrayList<File> folder_path, int width, int height, DatabaseHandler databaseHandler) {
        this.activity = activity;
        this.mContext = mContext;
        this.width = width;
        this.height = height;
        this.folder_path = folder_path;
        this.databaseHandler = databaseHandler;
        // Without one flag per file, selected_item.get(position) in the click handler would be out
        // of range.
        for (int i = 0; i < folder_path.size(); i++) {
            selected_item.add(false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(mContext).load(folder_path.get(position).toString()).into(holder.thumb);

        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a selected item clears its flag, hides the check mark, and removes its
                // file from path_selected.
                if (selected_item.get(position)) {
                    selected_item.set(position, false);
                    holder.select.setVisibility(View.GONE);
                    holder.check_base.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    for(int i = 0;i<path_selected.size();i++)
                    {
                        // File.equals compares the path names, so the entry with the same path as
                        // this position's file is removed.
                        if(path_selected.get(i).equals(folder_path.get(position)))
                        {
                            path_selected.remove(i);
                        }
                    }
                } else if(path_selected.size()<Main.max_image_selection){
                    selected_item.set(position, true);
                    holder.select.setVisibility(View.VISIBLE);
                    holder.check_base.setBackgroundColor(mContext.getResources().getColor(R.color.semitransparentcheck));
                    path_selected.add(folder_path.get(position));
                }

                // The shared list holds the selection only while the count equals the limit; below
                // it, the list is empty.
                GalleryActivity.images_bitmap.clear();
                // With a limit of 3, the third pick copies all three paths into images_bitmap;
                // undoing any one of them leaves that list empty again.
                if(path_selected.size()==Main.max_image_selection)
                {
                    for(int i=0;i<path_selected.size();i++) {
                        GalleryActivity.images_bitmap.add(path_selected.get(i).toString());
                    }

                }


            }
        });
    }

    /**
     * Decodes in two passes. The first pass reads only the image size. The second decodes with a
     * power-of-two sample size chosen so the larger side ends up at most WIDTH. Example: a 4000 px
     * side with WIDTH 1080 gives 1080/4000 = 0.27 and log(0.27)/log(0.5) ≈ 1.89, which ceil raises
     * to 2, so scale = 4 and the side becomes 1000 px. Any exception makes it return null.
     */
    private Bitmap decodeFile(File f, int WIDTH) {
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            // Images that are no larger than WIDTH on both sides keep scale 1 and decode at full
            // size.
            if (o.outHeight > WIDTH || o.outWidth > WIDTH) {
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(WIDTH / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (Exception e) {
        }
        return b;
    }
    @Override
    public int getItemCount() {
        return folder_path.size();
    }

    /**
     * The item id is simply the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
