/*
 * Shows one row per category name. Each row sets its title and fills a nested three-column grid
 * with a Collage_Cat_Selection_Adapter built from the database rows for that name. The activity,
 * size, database handler and progress dialog given to the constructor are passed unchanged to
 * every nested adapter. Two static helpers download and store bitmaps for other classes;
 * Collage_Cat_Selection_Adapter's download task calls getBitmapFromURL from its background thread.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage.Layout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.CollageDetails;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.EditImagePackage.EditImage.ItemOffsetDecoration;
import max.out.ss.instantbeauty.R;

public class Collage_Cat_Adapter extends RecyclerView.Adapter<Collage_Cat_Adapter.MyViewHolder> {

    /**
     * Category names. The length is the row count, and each entry is used both as the row title
     * and as the database lookup key.
     */
    String[] mImageList;
    private Context context;
    private Activity activity;
    /**
     * Edge length in pixels, passed on so each nested adapter can make square cells.
     */
    private int size;
    private int padding;
    DatabaseHandler databaseHandler;
    ProgressDialog progressDialog;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView collage_cate;
        TextView name;

        public MyViewHolder(View view) {
            super(view);

            collage_cate = (RecyclerView) view.findViewById(R.id.collage_cate);

            // Turns off nested scrolling so the inner grid does not run its own nested scroll
            // inside the outer list.
            collage_cate.setNestedScrollingEnabled(false);

            collage_cate.setHasFixedSize(true);
            collage_cate.setItemViewCacheSize(20);
            collage_cate.setDrawingCacheEnabled(true);
            collage_cate.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Added once per row view, so a recycled row doesn't stack another offset on each bind.
            collage_cate.addItemDecoration(new ItemOffsetDecoration(activity, R.dimen.item_offset));

            name = (TextView) view.findViewById(R.id.name);
        }
    }


    public Collage_Cat_Adapter(Activity activity, Context context, String[] mImagesList, int size, int padding, DatabaseHandler databaseHandler, ProgressDialog progressDialog) {
        this.activity = activity;
        this.context = context;
        this.mImageList = mImagesList;
        this.size = size;
        this.padding = padding;
        this.databaseHandler = databaseHandler;
        this.progressDialog = progressDialog;

    }

    @Override
    public Collage_Cat_Adapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_cat, parent, false);

        return new Collage_Cat_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Collage_Cat_Adapter.MyViewHolder holder, final int position) {

        // Starts the animation on every bind, so a row that scrolls back into view slides in
        // again.
        setAnimation_left(holder.collage_cate);
        holder.name.setText(mImageList[position]);
        // Makes a new layout manager and adapter on each bind. A recycled row therefore drops the
        // previous category's grid and queries the database again for the new name.
        GridLayoutManager layout = new GridLayoutManager(context, 3);
        holder.collage_cate.setItemAnimator(new DefaultItemAnimator());

        holder.collage_cate.setLayoutManager(layout);

        ArrayList<CollageDetails> collageInfo_raw = databaseHandler.getCollageDetailByIndex(mImageList[position]);
        Collage_Cat_Selection_Adapter collage_cat_selection_adapter = new Collage_Cat_Selection_Adapter(activity, collageInfo_raw, size, databaseHandler, progressDialog);
        holder.collage_cate.setAdapter(collage_cat_selection_adapter);
    }

    private void setAnimation_left(View viewToAnimate) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        animation.setInterpolator(new DecelerateInterpolator());
        viewToAnimate.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return mImageList.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Writes the bitmap to the given file as PNG and always returns null. A failure to open or
     * write the file is logged and swallowed, so the caller cannot tell whether the file was
     * written.
     */
    public static String saveBitmapPNG(Bitmap bitmap, File collage_thumb) {
        FileOutputStream out = null;

        try {

            out = new FileOutputStream(collage_thumb);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a lossless format, the compression factor (100) is ignored
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Log.e("Exception ", " " + e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Exception ", " " + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches src with HttpURLConnection and decodes the response with BitmapFactory. Returns null
     * on any IOException; decodeStream also returns null when the bytes are not an image. Android
     * forbids network access on the main thread, so this must run in the background, as the
     * download task in Collage_Cat_Selection_Adapter does.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
