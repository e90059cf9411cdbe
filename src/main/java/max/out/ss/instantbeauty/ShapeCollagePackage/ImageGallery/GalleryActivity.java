/*
 * Sets up a full-screen gallery screen with a banner ad, a preview strip placed out of view, and a
 * four-column grid of device images passed to FolderAdapter. While that is built, a background
 * task rebuilds collage layout data by turning CollageDetails rows and their CollageItem rows into
 * CollageInfo objects with ShapeInfo arrays. The public static fields share views, the dialog and
 * collage data with other classes; Collage_Cat_Selection_Adapter writes collageInfos_draw before
 * opening the layout screen. onCreate must create databaseHandler and progressDialog before
 * calling fetch_details, because the task uses both.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import max.out.ss.instantbeauty.CustomDataType.CollageDetails;
import max.out.ss.instantbeauty.CustomDataType.CollageInfo;
import max.out.ss.instantbeauty.CustomDataType.CollageItem;
import max.out.ss.instantbeauty.CustomDataType.ShapeInfo;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.R;

public class GalleryActivity extends Activity {
	public static RecyclerView preview, recyclerView;
	public static LinearLayout first, second;
	public static LinearLayout.LayoutParams params_second;
	public static LinearLayout.LayoutParams params_first;
	public static ProgressDialog progressDialog;

	/**
	 * Holds one inner list per value of i in fetch_details, 2 through 9, in that order, so index k
	 * holds the collages loaded for i = k + 2 (index 0 for 2, index 7 for 9).
	 */
	public static ArrayList<ArrayList<CollageInfo>> collageInfo = new ArrayList<ArrayList<
			CollageInfo>>();
	public static ArrayList<CollageInfo> collageInfo_complete_index = new ArrayList<CollageInfo>();
	public static ArrayList<String> images_bitmap = new ArrayList<String>();
	public static ArrayList<String> images_bitmap_altered = new ArrayList<String>();
	/**
	 * Collage chosen for drawing, set by Collage_Cat_Selection_Adapter just before it starts
	 * LayoutGalleryActivity.
	 */
	public static CollageInfo collageInfos_draw;
	public static int is_open_gallery_from_layout = 1;
	public static int max_image_selection = 2;
	ArrayList<File> folder_path = new ArrayList<File>();
	ArrayList<File> items = new ArrayList<File>();
	int height, width;
	RecyclerView.LayoutManager layoutManager;
	String log_ = "GalleryActivity";

	DatabaseHandler databaseHandler;
    private RelativeLayout bannerAdContainer;
    private com.facebook.ads.AdView adView;


    /**
     * Refills collageInfo in the background. The list is cleared there too, once any earlier
     * task has finished, so readers see it empty or partly filled until the dialog is dismissed.
     */
    public void fetch_details() {

		Log.e(log_, " : fetch collage details");

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				progressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... voids) {

				collageInfo.clear();


					// Runs eight times. A query with no rows still appends an empty inner list, so
					// the outer list keeps its eight slots and stays aligned with i.
					for (int i = 2; i < 10; i++) {

						ArrayList<CollageInfo> collageInfo_complete_data =
								shape_collage_data(databaseHandler.getCollageDetailByInteger(i),
										databaseHandler);

						Log.e("index_add", " : " + collageInfo_complete_data.size() + " : " + i + "");

						collageInfo.add(collageInfo_complete_data);

				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				// Runs only after all eight lists are added. Until then the dialog, which onCreate
				// made non-cancelable, stays on screen.
				progressDialog.dismiss();
			}
		}.execute();
	}

	/**
	 * Works through the raw rows in input order, giving one CollageInfo per row. For each row it
	 * loads that row's CollageItem entries by itemID and turns each entry into a ShapeInfo.
	 */
	public static ArrayList<CollageInfo> shape_collage_data(ArrayList<CollageDetails>
																collageInfo_raw, DatabaseHandler
																	databaseHandler) {
		ArrayList<CollageInfo> collageInfo_complete_data = new ArrayList<CollageInfo>();

		ArrayList<CollageItem> collageItem;
		for (int j = 0; j < collageInfo_raw.size(); j++) {

			int sno = collageInfo_raw.get(j).getSno();
			String category = collageInfo_raw.get(j).getCategory();
			int itemID = collageInfo_raw.get(j).getItemID();
			double canvas_height = collageInfo_raw.get(j).getCanvasHeight();
			double canvas_width = collageInfo_raw.get(j).getCanvasWidth();
			int collage_type = collageInfo_raw.get(j).getCollageType();
			String preview_image = collageInfo_raw.get(j).getPreviewImage();
			String preview_image_path = collageInfo_raw.get(j).getPreviewImagePath();

			collageItem =databaseHandler.getCollageItemByIndex(itemID);

			ArrayList<ShapeInfo> shapeInfoArrayList = new ArrayList<ShapeInfo>();

			for (int i = 0; i < collageItem.size(); i++) {
				double shapeLeft = collageItem.get(i).getShapeLeft();
				double shapeTop = collageItem.get(i).getShapeTop();
				String data = collageItem.get(i).getPathData();
				// Only the exact, case-sensitive string "Yes" counts as true. Any other value,
				// including "yes", gives false.
				boolean isRect = collageItem.get(i).getIsRectangle().equals("Yes");
				boolean isRotatable = collageItem.get(i).getIsRotated().equals("Yes");
				double shapeHeight = collageItem.get(i).getShapeHeight();
				double shapeWidth = collageItem.get(i).getShapeWidth();

				ShapeInfo shapeInfo = new ShapeInfo(shapeWidth, shapeHeight,
						shapeLeft, shapeTop, data, isRect, isRotatable);
				shapeInfoArrayList.add(shapeInfo);

			}

			// Copies the list into an array because CollageInfo takes ShapeInfo[]. The array keeps
			// the item order returned by the database.
			ShapeInfo[] shapeInfo = new ShapeInfo[shapeInfoArrayList.size()];
			for (int i = 0; i < shapeInfoArrayList.size(); i++)
				shapeInfo[i] = shapeInfoArrayList.get(i);

			collageInfo_complete_data.add(new CollageInfo(sno, category, canvas_width,
					canvas_height, shapeInfo));

		}
		return collageInfo_complete_data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);

		bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
		loadAdView();

		databaseHandler = new DatabaseHandler(GalleryActivity.this);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		// Must exist before fetch_details runs, because the task's onPreExecute shows this dialog
		// immediately.
		progressDialog = new ProgressDialog(GalleryActivity.this);
		progressDialog.setMessage("please wait...");
		progressDialog.setCancelable(false);

		fetch_details();

		first = (LinearLayout) findViewById(R.id.first);
		// Full width, a quarter of the screen height, shifted up out of view
		params_first = new LinearLayout.LayoutParams(width, height * 25 / 100);
		// For example, on a 1920-pixel-tall screen the strip is 480 pixels high with a top margin
		// of -480, so its whole height sits above the top edge.
		params_first.setMargins(0, -height * 25 / 100, 0, 0);

		first.setLayoutParams(params_first);

		LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(GalleryActivity.this, LinearLayoutManager.HORIZONTAL, false);
		preview = (RecyclerView) findViewById(R.id.preview);
		preview.setLayoutManager(mLayoutManager1);


		layoutManager = new GridLayoutManager(GalleryActivity.this, 4);
		recyclerView = (RecyclerView) findViewById(R.id.folder);
		recyclerView.setLayoutManager(layoutManager);


		items = getAllMediaImages();
		FolderAdapter folder_adapter = new FolderAdapter(GalleryActivity.this, GalleryActivity.this, items, width, height, databaseHandler, progressDialog);
		// The cache is sized to the full image count, so a built cell view is kept for its
		// position and is not rebound when it scrolls back into view.
		recyclerView.setItemViewCacheSize(items.size());
		recyclerView.setAdapter(folder_adapter);
	}

	/**
	 * Queries MediaStore for the path of every external image and gathers the paths in a HashSet,
	 * which drops duplicates. It then keeps only paths ending in .jpg, .jpeg or .png. The set
	 * loses the DATE_MODIFIED order, so the returned list has no set order. The extension test is
	 * case-sensitive, so a path ending in .JPG is left out.
	 */
	public ArrayList<File> getAllMediaImages() {
		HashSet<String> imageItemHashSet = new HashSet<>();
		String[] projection = {MediaStore.Images.Media.DATA};
		String path;


		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED);
		try {
			// If there are no rows, the getString call throws. A null cursor throws here too.
			// Either way the catch only prints the error and the result is an empty list.
			cursor.moveToFirst();
			do {
				imageItemHashSet.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		ArrayList<String> image_list = new ArrayList<>(imageItemHashSet);

		ArrayList<File> file_image_list = new ArrayList<File>();

		// Keep only jpg, jpeg and png images
		for (int i = 0; i < image_list.size(); i++) {
			path = image_list.get(i);
			if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") ) {
				File file = new File(path);
				file_image_list.add(file);

			}
		}
		return file_image_list;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Destroys any previous banner before creating, adding and loading a new one.
	 * bannerAdContainer must already be looked up, which onCreate does just before this call.
	 */
	private void loadAdView() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}

		adView = new com.facebook.ads.AdView(this, getString(R.string.banner_home_footer), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");  // Test device id

		bannerAdContainer.addView(adView);
		adView.loadAd();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
