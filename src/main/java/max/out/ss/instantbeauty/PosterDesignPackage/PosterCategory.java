/*
 * Full-screen activity that lists the poster categories from the database in a horizontal
 * RecyclerView, with a banner ad placed in its container. Tapping a category in the adapter fills
 * the static poster_collection_2_dataTypes list before the next activity starts. The ad view is
 * created in onCreate and destroyed in onDestroy.
 */
package max.out.ss.instantbeauty.PosterDesignPackage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_2_DataType;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.EditImagePackage.EditImage.ItemOffsetDecoration;
import max.out.ss.instantbeauty.R;

public class PosterCategory extends Activity
{
	private RelativeLayout bannerAdContainer;
	private AdView adView;
	DatabaseHandler  databaseHandler;
	int height , width;
	/**
	 * Static so the adapter can replace it with the chosen category's layouts from outside this
	 * activity. It holds only the last category chosen.
	 */
	public static ArrayList<Poster_Collection_2_DataType> poster_collection_2_dataTypes = new ArrayList<Poster_Collection_2_DataType>();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poster_category);
		databaseHandler = new DatabaseHandler(PosterCategory.this);
		bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
		// Must follow the lookup of bannerAdContainer, because loadAdView adds the ad to it.
		loadAdView();
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		height = displayMetrics.heightPixels;
		width = displayMetrics.widthPixels;
		
		RecyclerView poster_collection_1 =(RecyclerView)findViewById(R.id.poster_collection_1);
		// Items get the full screen width and 90% of its height as their row bounds, and the
		// adapter sizes its cards from that height.
		PosterCollectionViewAdapter_1 poster_collection_1_adapter = new PosterCollectionViewAdapter_1(PosterCategory.this, databaseHandler.getPoster_Collection_1(),databaseHandler,width,90 * height /100);
		poster_collection_1.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
		poster_collection_1.setLayoutManager(new LinearLayoutManager(PosterCategory.this, LinearLayoutManager.HORIZONTAL, false));
		poster_collection_1.setAdapter(poster_collection_1_adapter);
	}
	private void loadAdView() 
	{
		// An earlier ad view is destroyed first so a repeat call doesn't keep two loaded.
		if (adView != null) 
		{
			adView.destroy();
			adView = null;
		}
		adView = new AdView(this, getString(R.string.banner_home_footer),
				AdSize.BANNER_HEIGHT_50);

		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

		// Add the ad view to your activity layout
		
		bannerAdContainer.addView(adView);

		// Request an ad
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
