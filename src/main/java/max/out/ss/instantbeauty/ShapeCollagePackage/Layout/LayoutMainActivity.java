package max.out.ss.instantbeauty.ShapeCollagePackage.Layout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.Main;
import max.out.ss.instantbeauty.R;
import max.out.ss.instantbeauty.ShapeCollagePackage.ImageGallery.GalleryActivity;

/**
 * Custom collage: one row per collage category, each a grid of its layouts; a tap on a layout goes
 * on to the photo choice. The button at the top chooses the photos first instead.
 */
public class LayoutMainActivity extends Activity {

    DatabaseHandler databaseHandler;
    ProgressDialog progressDialog;
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        databaseHandler = new DatabaseHandler(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait...");
        progressDialog.setCancelable(false);

        // Thumbnails that have no local copy yet are fetched in the background.
        if (Main.isNetworkAvailable(this)) {
            startService(new Intent(this, DownloadThumbService.class));
        }

        int offset = getResources().getDimensionPixelSize(R.dimen.item_offset);
        RecyclerView collage_category = (RecyclerView) findViewById(R.id.collage_category);
        collage_category.setLayoutManager(new LinearLayoutManager(this));
        collage_category.setAdapter(new Collage_Cat_Adapter(this, this, databaseHandler.get_complete_collage_cat(), width / 3 - 2 * offset, offset, databaseHandler, progressDialog));

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LayoutMainActivity.this, GalleryActivity.class));
            }
        });
    }
}
