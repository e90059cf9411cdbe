/*
 * Fetches the preview thumbnail of every collage layout for image counts 2 through 9 and records
 * where each one is stored locally. onHandleIntent reads the layout rows for each count from the
 * database and hands each list to its own AsyncTask. The task downloads each preview URL, saves it
 * as a PNG in the folder held in Main.entity_thumb and writes that file path back to the database
 * row matched by the URL. onHandleIntent only starts the tasks and then calls stopSelf without
 * waiting for them. The tasks read the databaseHandler field that onHandleIntent sets.
 */
package max.out.ss.instantbeauty.ShapeCollagePackage.Layout;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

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
import max.out.ss.instantbeauty.Main;

public class DownloadThumbService extends IntentService {
    private static final String TAG = "DownloadThumbService";
    public DownloadThumbService() {
        super(DownloadThumbService.class.getName());
    }

    /**
     * Set at the start of every onHandleIntent call; the tasks use it after onHandleIntent has
     * returned.
     */
    DatabaseHandler databaseHandler;
    @Override
    protected void onHandleIntent(Intent intent) {

        databaseHandler = new DatabaseHandler(this);
        Log.e(TAG, "Service Started!");
        // Counts 2 to 9 inclusive, so eight tasks start, one for each value passed to
        // getCollageDetailByInteger.
        for(int i=2;i<10;i++)
        {
            ArrayList<CollageDetails> layout_details =  databaseHandler.getCollageDetailByInteger(i);
            // execute receives three varargs, so the list is param[0] in doInBackground; the two
            // nulls become param[1] and param[2] and are never read.
            new raw_file_download_execution().execute(layout_details,null,null);
        }
        Log.e(TAG, "Service Stopping!");
        // Reached as soon as all eight tasks are queued, not when their downloads finish.
        this.stopSelf();
    }
    /**
     * Opens the URL, decodes the response body straight into a Bitmap and returns it. Returns null
     * when an IOException is thrown, and also when BitmapFactory cannot decode the body.
     */
    public Bitmap getBitmapFromURL(String src) {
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
    private class raw_file_download_execution extends AsyncTask<ArrayList<CollageDetails>, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(ArrayList<CollageDetails>... param) {

            for(int i=0;i<param[0].size();i++)
            {
                // For a URL ending in "/shapes/heart.png?v=2", name becomes "heart.png".
                String imageUrl = param[0].get(i).getPreviewImage();
                // file name is the last path segment without the query string
                String name = imageUrl.substring(imageUrl.lastIndexOf("/")+1,imageUrl.lastIndexOf("?"));
                if(!TextUtils.isEmpty(imageUrl)) {
                    try {
                        // Creates the thumbnail folder the first time it is missing so the files
                        // below can be written into it.
                        if (Main.entity_thumb.exists()) {
                            Log.e("Exception ", ": folder already exists");
                        } else {
                            try {
                                Main.entity_thumb.mkdirs();
                            } catch (Exception e) {
                                Log.e("Exception ", ": " + e);
                            }
                        }
                        String file_name = Main.entity_thumb +"/"+ name;
                        File file = new File(file_name);
                        // A thumbnail already on disk is not downloaded again, but its path is
                        // still written, so running the service again only refreshes the stored
                        // paths.
                        if (file.exists()) {
                            Log.e("file", " : already exists");
                            databaseHandler.updateCollageThumbPath(file_name,param[0].get(i).getPreviewImage());
                        }
                        else{
                            Bitmap bitmap = getBitmapFromURL(imageUrl);
                            Log.e("file", " : not exists");
                            // When the download fails, nothing is saved and no path is written, so
                            // that row keeps whatever thumb path it already had.
                            if(bitmap==null)
                            {
                                Log.e("bitmap"," is null");
                            }
                            else {
                                saveBitmap(bitmap, file);
                                databaseHandler.updateCollageThumbPath(file_name,param[0].get(i).getPreviewImage());
                            }
                        }
                    } catch (Exception e) {

                    }

                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Writes the bitmap as PNG; the quality value 100 has no effect on lossless PNG. Errors are
     * only logged, and the method returns null in every case.
     */
    public String saveBitmap(Bitmap bitmap,File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("Exception ", " "+e);
            e.printStackTrace();
        }
        catch (IOException e) {
            Log.e("Exception ", " "+e);
            e.printStackTrace();
        }
        return null;
    }

}
