/*
 * Shows one poster photo in an OpenGL view with a filter strip. On a button press it writes the
 * filtered picture back over that photo's file, then refreshes the poster and closes. State is
 * shared through statics: the photo is read from SelectivePoster.selected_image_list_original at
 * DesignView.selected_image_index_for_effect, and the result is kept in altered_bitmap. It is
 * written to the path in SelectivePoster.selected_image_list at
 * SelectivePoster.selected_image_index. decodeFile and saveBitmap are the static load and store
 * helpers used on those paths.
 */
package max.out.ss.instantbeauty.PosterDesignPackage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seu.magicfilter.display.MagicImageDisplay;
import com.seu.magicfilter.utils.SaveTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import max.out.ss.instantbeauty.Camera.FilterLayoutUtils;
import max.out.ss.instantbeauty.CustomDataType.DesignView;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.R;

public class ImageEffect extends Activity
{
	LinearLayout collage_effect;
	public static LinearLayout mFilterLayout;
	int width,height;
	ProgressDialog progressDialog;
	public static  Bitmap altered_bitmap;
	Bitmap bitmap = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_effect);
		progressDialog = new ProgressDialog(ImageEffect.this);
		progressDialog.setMessage("Please wait....");
		progressDialog.setCancelable(false);
		
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 DisplayMetrics displayMetrics = new DisplayMetrics();
	     getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	     width = displayMetrics.widthPixels;
	     height = displayMetrics.heightPixels;
	     
	     collage_effect = (LinearLayout)findViewById(R.id.collage_effect);
	     // The photo area is a square as wide as the screen.
	     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
	     collage_effect.setLayoutParams(params);
	     
	     LinearLayout layout_first = (LinearLayout)findViewById(R.id.layout_first);
	     LinearLayout layout_last = (LinearLayout)findViewById(R.id.layout_last);
	     LinearLayout action = (LinearLayout)findViewById(R.id.action);
	     
	     LinearLayout.LayoutParams first_parm = new LinearLayout.LayoutParams(width, 8 * height / 100);
	     LinearLayout.LayoutParams last_parm = new LinearLayout.LayoutParams(width, 10 * height / 100);
	     // The three bars take what the square leaves. On a 1080x1920 screen the top bar is 153
	     // px, the bottom bar is 192 px and the action bar is 82*1920/100 - 1080 = 494 px.
	     LinearLayout.LayoutParams action_parm = new LinearLayout.LayoutParams(width, 82 * height /100 - width);
	     layout_first.setLayoutParams(first_parm);
	     layout_last.setLayoutParams(last_parm);
	     action.setLayoutParams(action_parm);
	     
	     final int selected_image = DesignView.selected_image_index_for_effect;
	     
	     // Decoded with a power-of-two sample size so its longer side is at most the screen width.
	     // The result is null when the file is missing or can't be decoded.
	     Bitmap bmp = decodeFile(new File(SelectivePoster.selected_image_list_original.get(selected_image)), width);
	     // A photo that is gone or can't be read leaves nothing to filter.
	     if (bmp == null) {
	    	 finish();
	    	 return;
	     }
	     
	     final GLSurfaceView glSurfaceView = new GLSurfaceView(this);
	   
	     // The GL view takes the decoded bitmap's own size, which can be smaller than the square
	     // holding it.
	     LinearLayout.LayoutParams glSurfaceView_params = new LinearLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
		 glSurfaceView.setLayoutParams(glSurfaceView_params);
		 
	     mFilterLayout = (LinearLayout)findViewById(R.id.layout_filter);
	     ObjectAnimator.ofFloat(mFilterLayout, "translationY", new float[] { mFilterLayout.getHeight(), 0.0F });
	     mFilterLayout.setVisibility(View.VISIBLE);
	     
	     final MagicImageDisplay mMagicImageDisplay = new MagicImageDisplay(this, glSurfaceView);

	     new FilterLayoutUtils(this, mMagicImageDisplay).init();
	     try
	     {
	    	 Log.e("Exception"," : bitmap is not null");
	    	 Log.e("filter_sz"," : "+bmp.getWidth()+" , "+bmp.getHeight());
	    	 mMagicImageDisplay.setImageBitmap(bmp);
	     }
	     catch(Exception e)
	     {
	    	 Log.e("Exception"," : "+e);
	    	 e.printStackTrace();
	     }
	     collage_effect.addView(glSurfaceView);
	     
	     Button btn = (Button)findViewById(R.id.update_image);
	     btn.setOnClickListener(new View.OnClickListener() 
	     {
			@Override
			public void onClick(View v) 
			{
				
				try 
				{
					 
				      // The save listener hands back the filtered image. Only a non-null result is
				      // kept in both bitmap fields and written out; a null one is just logged.
				      mMagicImageDisplay.savaImage(bitmap, new SaveTask.onPictureSaveListener() 
				      {
						@Override
						public void onSaved(Bitmap bit) 
						{
							if(bit == null)
							{
								Log.e("STATUS","bitmap is null");
							}
							else
							{
								bitmap = bit;
								altered_bitmap = bitmap;
								saving_bitmap(selected_image, glSurfaceView);
							}
						}
					 });
				} 
				catch (Exception e) 
				{
					Log.e("Exception"," : "+e);
				}
			}
		 });
	     
	     
	}
	/**
	 * Writes altered_bitmap to disk off the UI thread behind a modal progress dialog. Then, on the
	 * UI thread, it rebuilds the poster through SelectivePoster.filter_custom_view and closes this
	 * screen, so altered_bitmap must be set before this is called.
	 */
	public void saving_bitmap(final int selected_image,final GLSurfaceView glSurfaceView)
	{
		new AsyncTask<Void, Void, Void>()
		{

			@Override
			protected void onPreExecute() 
			{
				if(!progressDialog.isShowing())
				{
					progressDialog.show();
				}
			}
			@Override
			protected Void doInBackground(Void... params) 
			{
				File fil = new File(SelectivePoster.selected_image_list.get(SelectivePoster.selected_image_index));
		    	saveBitmap(altered_bitmap, fil);	
		    	// The list keeps the same path, which now points at the overwritten PNG.
		    	SelectivePoster.selected_image_list.set(SelectivePoster.selected_image_index, fil.toString());
				return null;
			}

			@Override
			protected void onPostExecute(Void s) 
			{
				progressDialog.dismiss();
				DatabaseHandler databaseHandler = new DatabaseHandler(ImageEffect.this);
				SelectivePoster.filter_custom_view(width, height,databaseHandler);
				ImageEffect.this.finish();
			}
		}.execute();
	}
	
	
	/**
	 * Decodes in two passes over two streams: the first reads only the image bounds, and the
	 * second decodes with the chosen sample size. Any exception is logged and leaves null as the
	 * result.
	 */
	public static Bitmap decodeFile(File f, int requiredSize)
    {
        Bitmap b = null;
        try {
             BitmapFactory.Options opts = new BitmapFactory.Options();
             opts.inJustDecodeBounds = true;
             FileInputStream fis = new FileInputStream(f);
             BitmapFactory.decodeStream(fis, null, opts);
             fis.close();
             int scale = 1;
             if ((opts.outHeight > requiredSize) || (opts.outWidth > requiredSize))
             {
                      // Picks the smallest power of two that brings the longer side to
                      // requiredSize or below. For a 4000 px side and requiredSize 1080,
                      // log2(4000/1080) is about 1.89, which rounds up to 2, so the scale is 4 and
                      // the decode is 1000 px.
                      scale = (int)Math.pow(2, (int) Math.ceil(Math.log(requiredSize / (double)Math.max(opts.outHeight, opts.outWidth)) / Math.log(0.5)));
             }

             BitmapFactory.Options opts2 = new BitmapFactory.Options();
             opts2.inSampleSize = scale;
             fis = new FileInputStream(f);
             b = BitmapFactory.decodeStream(fis, null, opts2);
             fis.close();
        }
        catch (Exception e)
        {
        	Log.e("Exception"," : "+e);
        }
        	return b;
        
    }

   
    /**
     * Returns null in every case. File errors are printed and swallowed, so callers can't tell
     * whether the write succeeded.
     */
    public static String saveBitmap(Bitmap bm, File f) 
    {
    	    FileOutputStream out = null;

    	    try {
    	        out = new FileOutputStream(f);
    	        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
    	        // PNG is a lossless format, the compression factor (100) is ignored
    	        out.flush();
    	        out.close();
    	    } 
    	    catch (FileNotFoundException e) 
    	    {
    	        e.printStackTrace();
    	    } 
    	    catch (IOException e) 
    	    {
    	        e.printStackTrace();
    	    }
    	    return null;
    }
}
