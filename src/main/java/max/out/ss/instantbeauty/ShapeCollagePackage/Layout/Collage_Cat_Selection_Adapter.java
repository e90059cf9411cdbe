/*
 * Fills a grid of square collage thumbnails and opens the collage editor when one is tapped. Each
 * cell loads its preview from a locally stored path if the database has one, from the remote
 * preview URL if the network is up, and otherwise shows a no-internet image. A tap with no local
 * path while online first runs raw_file_download_execution, which saves the thumbnail under
 * Main.entity_thumb and records its path. Every tap ends by putting the chosen collage's shapes
 * into GalleryActivity.collageInfos_draw and its collage type into Main.max_image_selection, then
 * starting LayoutGalleryActivity.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage.Layout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.CollageDetails;
import max.out.ss.instantbeauty.CustomDataType.CollageInfo;
import max.out.ss.instantbeauty.CustomDataType.ShapeInfo;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery.GalleryActivity;

public class Collage_Cat_Selection_Adapter extends RecyclerView.Adapter<Collage_Cat_Selection_Adapter.MyViewHolder> {

	/**
	 * Position of the latest tap, which the download task's onPostExecute reads to choose the
	 * collage to open. A later tap overwrites it, so a pending task then opens the later item.
	 */
	public int pos;

	ArrayList<CollageDetails> mImagesList;
	DatabaseHandler databaseHandler;
	ProgressDialog progressDialog;
	private Activity activity;
	private int size;

	public Collage_Cat_Selection_Adapter(Activity activity, ArrayList<CollageDetails> mImagesList, int size, DatabaseHandler databaseHandler, ProgressDialog progressDialog) {
		this.activity = activity;
		this.size = size;
		this.mImagesList = mImagesList;
		this.databaseHandler = databaseHandler;
		this.progressDialog = progressDialog;

	}

	@Override
	public Collage_Cat_Selection_Adapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {


		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_cat_item, parent, false);

		return new Collage_Cat_Selection_Adapter.MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final Collage_Cat_Selection_Adapter.MyViewHolder holder, final int position) {

		int get_item_id = mImagesList.get(position).getItemID();

		// Reads the path from the database rather than from mImagesList, so a path stored by the
		// download task is seen when this cell is bound again.
		String path = databaseHandler.getSingleCollageDetail(get_item_id).getPreviewImagePath();
		if (path == null) {

			if (Main.isNetworkAvailable(activity)) {
				Glide.with(activity).load(mImagesList.get(position).getPreviewImage()).into(holder.thumb);
			} else
				Glide.with(activity).load(R.drawable.no_internet).into(holder.thumb);
		}else
			Glide.with(activity).load(path).into(holder.thumb);

		holder.collage_cat_base.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pos = position;
				int get_item_id = mImagesList.get(position).getItemID();

				CollageDetails collageDetails = databaseHandler.getSingleCollageDetail(get_item_id);

				String path = collageDetails.getPreviewImagePath();

				if (path == null) {
					// Thumbnail not stored locally yet: download it first when online
					if (Main.isNetworkAvailable(activity)) {
						// Only params[0] is read; the two nulls are just extra varargs entries.
						new raw_file_download_execution().execute(collageDetails, null, null);
					} else {
                        // When offline, the collage still opens without a thumbnail download,
                        // because its shapes come from the database.
                        ShapeInfo[] shapeInfo = databaseHandler.getShapeInfoByIndex(mImagesList.get(position).getItemID());
                        GalleryActivity.collageInfos_draw = new CollageInfo(mImagesList.get(position).getSno(), mImagesList.get(position).getCategory(), mImagesList.get(position).getCanvasWidth(), mImagesList.get(position).getCanvasHeight(), shapeInfo);
                        Main.max_image_selection = mImagesList.get(position).getCollageType();
                        Intent intent = new Intent(activity, LayoutGalleryActivity.class);
                        activity.startActivity(intent);
                    }
				} else {

					int get_item_index = mImagesList.get(position).getItemID();
					Log.e("get_item_id", " : " + get_item_index);

                    ShapeInfo[] shapeInfo = databaseHandler.getShapeInfoByIndex(mImagesList.get(position).getItemID());
                    GalleryActivity.collageInfos_draw = new CollageInfo(mImagesList.get(position).getSno(), mImagesList.get(position).getCategory(), mImagesList.get(position).getCanvasWidth(), mImagesList.get(position).getCanvasHeight(), shapeInfo);
                    Main.max_image_selection = mImagesList.get(position).getCollageType();
                    Intent intent = new Intent(activity, LayoutGalleryActivity.class);
                    activity.startActivity(intent);
                }
			}
		});
	}

	@Override
	public int getItemCount() {
		return mImagesList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Handles one thumbnail download. onPostExecute opens the collage whether or not the download
	 * worked, because every failure in doInBackground is caught.
	 */
	private class raw_file_download_execution extends AsyncTask<CollageDetails, Integer, Void> {

		@Override
		protected void onPreExecute() {
			try {
				progressDialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(CollageDetails[] params) {

			String param = params[0].getPreviewImage();

			String path_thumb = null;

			// Takes the text between the last '/' and the last '?'; for example "dir/c1.png?v=2"
			// gives "c1.png". This requires a '?' after the last '/'.
			String fileName = param.substring(param.lastIndexOf("/") + 1, param.lastIndexOf("?"));

			if (!TextUtils.isEmpty(param)) {

				try {
					// Creates the thumbnail folder on first use; later runs find it already there
					// and only log.
					if (Main.entity_thumb.exists()) {
						Log.e("Exception ", ": folder already exists");
					} else {
						try {
							Main.entity_thumb.mkdirs();
						} catch (Exception e) {
							Log.e("Exception ", ": " + e);
						}
					}


					path_thumb = Main.entity_thumb + "/" + fileName;
					File file = new File(path_thumb);


					// A file already saved under this name is reused: its path is recorded and
					// nothing is downloaded.
					if (file.exists()) {
						Log.e("file", " : already exists");
						databaseHandler.updateCollageThumbPath(path_thumb, params[0].getPreviewImage());
					}

					else {
						Bitmap bitmap = Collage_Cat_Adapter.getBitmapFromURL(param);
						Log.e("file", " : not exists");
						// On a failed download no path is recorded, so the stored path stays null
						// and the next tap tries the download again.
						if (bitmap == null)
							Log.e("bitmap", " is null");
						else {
							LayoutGalleryActivity.saveBitmap(bitmap, new File(path_thumb));
							databaseHandler.updateCollageThumbPath(path_thumb, params[0].getPreviewImage());
						}
					}

				} catch (Exception e) {

				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Wrapped in try so a failure to cancel the dialog does not stop the collage from
				// opening below.
				progressDialog.cancel();
			} catch (Exception e) {
			}
			ShapeInfo[] shapeInfo = databaseHandler.getShapeInfoByIndex(mImagesList.get(pos).getItemID());
			GalleryActivity.collageInfos_draw = new CollageInfo(mImagesList.get(pos).getSno(), mImagesList.get(pos).getCategory(), mImagesList.get(pos).getCanvasWidth(), mImagesList.get(pos).getCanvasHeight(), shapeInfo);
			Main.max_image_selection = mImagesList.get(pos).getCollageType();
			Intent intent = new Intent(activity, LayoutGalleryActivity.class);
			activity.startActivity(intent);
		}
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView thumb;
		LinearLayout collage_cat_base;

		public MyViewHolder(View view) {
			super(view);

			collage_cat_base = (LinearLayout) view.findViewById(R.id.collage_cat_base);
			// Cells are size by size pixels, and the thumbnail is 75% of that with integer
			// rounding down; size 300 or 301 both give 225.
			LinearLayout.LayoutParams layoutParams_base = new LinearLayout.LayoutParams(size, size);
			collage_cat_base.setLayoutParams(layoutParams_base);

			thumb = (ImageView) view.findViewById(R.id.thumb);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size * 75 / 100, size * 75 / 100);
			thumb.setLayoutParams(layoutParams);
		}
	}
}
