/*
 * Binds each file in folder_path as a square thumbnail a quarter of the screen width wide.
 * path_selected keeps the chosen paths in tap order. After every tap, show_layouts either moves
 * GalleryActivity.first into view or pushes it off the top. When it shows the panel, it puts a
 * fresh LayoutAdapter on GalleryActivity.preview over GalleryActivity.collageInfo.get(count - 2).
 * A tap on a preview writes the layout, a copy of the paths and the collage details for that photo
 * count into static fields, and Shape_Collage reads them in its onCreate.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import max.out.ss.instantbeauty.CustomDataType.CollageInfo;
import max.out.ss.instantbeauty.CustomDataType.DesignView;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.ShapeCollagePackage.Shape_Collage;

/**
 * GalleryActivity's photo grid, photos first: a tap selects or drops a photo, up to 9. While 2 to 9
 * are chosen, the first panel shows the layouts for that many photos; a tap on one opens the
 * collage.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> {

    /**
     * At this limit a tap on an unchosen photo leaves the selection unchanged, but show_layouts
     * still runs.
     */
    static final int MAX_SELECTION = 9;

    private Activity activity;
    private Context mContext;
    private ArrayList<File> folder_path;
    /**
     * Paths in tap order; this order is passed on unchanged to the collage.
     */
    private ArrayList<String> path_selected = new ArrayList<>();
    /**
     * Screen size in pixels: width sizes the grid cells, and height sizes the panel offset and the
     * previews.
     */
    int width, height;
    DatabaseHandler databaseHandler;
    ProgressDialog progressDialog;

    public FolderAdapter(Activity activity, Context mContext, ArrayList<File> folder_path, int width, int height, DatabaseHandler databaseHandler, ProgressDialog progressDialog) {
        this.activity = activity;
        this.mContext = mContext;
        this.folder_path = folder_path;
        this.width = width;
        this.height = height;
        this.databaseHandler = databaseHandler;
        this.progressDialog = progressDialog;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb, select;
        LinearLayout check_base;

        public MyViewHolder(View view) {
            super(view);
            RelativeLayout base = (RelativeLayout) view.findViewById(R.id.base);
            // A quarter of the width, so cells fill four to a row; for example, 1080 px gives 270
            // px squares.
            base.setLayoutParams(new LinearLayout.LayoutParams(width * 25 / 100, width * 25 / 100));
            thumb = (ImageView) view.findViewById(R.id.thumb);
            select = (ImageView) view.findViewById(R.id.select);
            check_base = (LinearLayout) view.findViewById(R.id.check_base);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String path = folder_path.get(position).toString();
        Glide.with(mContext).load(path).into(holder.thumb);
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true only when the path was already chosen, so this one call both
                // tests for the path and drops it.
                if (path_selected.remove(path)) {
                    holder.select.setVisibility(View.GONE);
                    holder.check_base.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                } else if (path_selected.size() < MAX_SELECTION) {
                    path_selected.add(path);
                    holder.select.setVisibility(View.VISIBLE);
                    holder.check_base.setBackgroundColor(mContext.getResources().getColor(R.color.semitransparentcheck));
                }
                // Runs after every tap, including ignored ones, so the panel always matches the
                // current count.
                show_layouts();
            }
        });
    }

    @Override
    public int getItemCount() {
        return folder_path.size();
    }

    /** Shows the panel of layouts for the number of chosen photos, or hides it below 2. */
    void show_layouts() {
        int count = path_selected.size();
        // Index count - 2 means entry 0 of collageInfo holds the layouts for 2 photos. Counts past
        // the end of the list also hide the panel, so get(count - 2) is never out of range. With a
        // height of 1920 the hidden margin is -480, which lifts the panel fully off the top.
        int hidden = count < 2 || count - 2 >= GalleryActivity.collageInfo.size() ? -height * 25 / 100 : 0;
        GalleryActivity.params_first.setMargins(0, hidden, 0, 0);
        // The params are set again so that the changed margin takes effect.
        GalleryActivity.first.setLayoutParams(GalleryActivity.params_first);
        if (hidden == 0) {
            // A new adapter on each show rebuilds the previews from the current selection.
            GalleryActivity.preview.setAdapter(new LayoutAdapter(GalleryActivity.collageInfo.get(count - 2)));
        }
    }

    class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<CollageInfo> layouts;
        /** The first preview decodes the chosen photos; the others draw the same ones. */
        DesignView first;

        LayoutAdapter(ArrayList<CollageInfo> layouts) {
            this.layouts = layouts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // layouts.get(0) only seeds the view; onBindViewHolder sets the layout for each
            // position. An empty list gives an item count of 0, so this method is never reached
            // for it.
            DesignView designView = first == null ? new DesignView(activity, layouts.get(0), path_selected) : new DesignView(activity, layouts.get(0), first);
            if (first == null) {
                first = designView;
            }
            // Each preview is a square 20% of the screen height, for example 384 px when the
            // height is 1920.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(height * 20 / 100, height * 20 / 100);
            params.setMargins(8, 8, 8, 8);
            designView.setLayoutParams(params);
            return new RecyclerView.ViewHolder(designView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((DesignView) holder.itemView).setCollageInfo(layouts.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryActivity.collageInfos_draw = layouts.get(position);
                    // Takes a copy so that taps made later in the grid do not change the photos
                    // the collage draws.
                    GalleryActivity.images_bitmap = new ArrayList<>(path_selected);
                    // Loads the details for the chosen photo count, from which Shape_Collage
                    // builds its strip of other layouts.
                    Main.collageDetails_selected_type = databaseHandler.getCollageDetailByInteger(path_selected.size());
                    activity.startActivity(new Intent(activity, Shape_Collage.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return layouts.size();
        }
    }
}
