/*
 * Main menu screen of the photo app: it sends taps on four image buttons to the camera, poster
 * templates, gallery editing and two collage screens, once storage and camera permissions are
 * granted. If the app database is missing, the bundled encrypted asset is first copied out,
 * decrypted and installed before any screen opens. At launch it compares the stored current and
 * update versions of six content types, and for each pending type a chain of AsyncTasks deletes
 * the old rows, re-imports CSV files from Main's paths and marks the version done only when those
 * files gave rows. One static progressDialog is shared by every task, and helper methods download
 * version and data files through a Dropbox client.
 */
package max.out.ss.instantbeauty;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.karan.churi.PermissionManager.PermissionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import max.out.ss.instantbeauty.Camera.BeautyCamera;
import max.out.ss.instantbeauty.Csv.CSVFile;
import max.out.ss.instantbeauty.CustomDataType.Background;
import max.out.ss.instantbeauty.CustomDataType.BackgroundDetails;
import max.out.ss.instantbeauty.CustomDataType.CollageDetails;
import max.out.ss.instantbeauty.CustomDataType.CollageItem;
import max.out.ss.instantbeauty.CustomDataType.DesignDetails;
import max.out.ss.instantbeauty.CustomDataType.DesignItem;
import max.out.ss.instantbeauty.CustomDataType.Frame;
import max.out.ss.instantbeauty.CustomDataType.FrameDetails;
import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_1_DataType;
import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_2_DataType;
import max.out.ss.instantbeauty.CustomDataType.Poster_Collection_3_DataType;
import max.out.ss.instantbeauty.CustomDataType.Sticker;
import max.out.ss.instantbeauty.CustomDataType.StickerDetails;
import max.out.ss.instantbeauty.CustomDataType.UpdateVersion;
import max.out.ss.instantbeauty.Databbase.DatabaseHandler;
import max.out.ss.instantbeauty.EditImagePackage.EditImage.ImageEditing;
import max.out.ss.instantbeauty.EditImagePackage.ImageSelection.ImageSelectionActivity;
import max.out.ss.instantbeauty.FileSecurity.CryptoException;
import max.out.ss.instantbeauty.FileSecurity.CryptoUtils;
import max.out.ss.instantbeauty.PosterDesignPackage.PosterCategory;
import max.out.ss.instantbeauty.RandomDesignPackage.RandomDesign;
import max.out.ss.instantbeauty.ShapeCollagePackage.Layout.LayoutMainActivity;

/**
 * Acts as its own click listener, so onClick sorts events by the view id of each of the four
 * buttons.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    RecyclerView.LayoutManager layoutManager;
    /**
     * Static, and reassigned by onCreate and openRandomDesign, so every task here shows and
     * dismisses whichever dialog was created last; when several tasks run, the first one to finish
     * dismisses it for all of them.
     */
    public static ProgressDialog progressDialog;
    private RelativeLayout bannerAdContainer;
    private AdView adView;

    DatabaseHandler databaseHandler;
    /**
     * Shared by both download helpers; download_version_file uses whichever client was set last,
     * so download_file, raw_file_download_execution or version_file_download must run before it.
     */
    static DbxClientV2 client = null;

    private ImageView camera, beauty, collage, template;

    PermissionManager permission;

    /**
     * Passed to CryptoUtils.decrypt in processing_database as the key that turns the bundled asset
     * into the database file.
     */
    String key = "YOUR_DB_KEY_HERE";

    /**
     * Path of the image last saved by coping_image_1, or null when that image could not be read;
     * static, so other classes can read it.
     */
    public static String selected_image;
    /**
     * Display size in pixels, taken in onCreate; width is the largest side decodeFile keeps when
     * it shrinks picked images.
     */
    int width, height;

    private static DbxRequestConfig config = null;

    /**
     * Permission request codes; the answers arrive in onRequestPermissionsResult, a separate
     * channel from the image-pick request codes 1 and 2 handled in onActivityResult, so the equal
     * numbers never meet.
     */
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 1;
    private static final int PERMISSION_REQUEST_CAMERA = 2;

    /**
     * Log tag used by the import tasks.
     */
    String log_ = "Initilization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before any version check or click, since check_update and every import task read
        // and write through this handler.
        databaseHandler = new DatabaseHandler(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The width stored here later caps image decoding: on a phone 1080 pixels wide, decodeFile
        // shrinks each picked image until its longer side is at most 1080.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        // Created once here and reused by the import tasks, which show it only when it isn't
        // already showing.
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Asks for storage and camera at launch; the answer arrives later, so the permission
        // checks below can still see them missing on a first run.
        checkPermission();

        bannerAdContainer = (RelativeLayout) this.findViewById(R.id.bannerAdContainer);
        loadAdView();

        camera = (ImageView) findViewById(R.id.camera);
        camera.setOnClickListener(this);

        beauty = (ImageView) findViewById(R.id.beauty);
        beauty.setOnClickListener(this);

        collage = (ImageView) findViewById(R.id.collage);
        collage.setOnClickListener(this);

        template = (ImageView) findViewById(R.id.template);
        template.setOnClickListener(this);

        // The sync service is started only when Main reports a network; with none, it isn't
        // started on this launch.
        if (Main.isNetworkAvailable(MainActivity.this)) {
            startService(new Intent("android.intent.action.SYNC",
                    null, MainActivity.this, UpdationService.class));

        }

        // On API 23 and above, updates are checked only when both permissions are already granted
        // at launch. Below that, the bundled database is prepared first and the check always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkStoragePermission() && checkCameraPermission()) {
                check_update();
            }
        } else {
            Log.e("version : ", " : less than 23");
            try {
                // 555 matches no case of run_action_element_1, so this call only prepares the
                // database and opens no screen.
                processing_database(555);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after processing_database returns, whether or not that step succeeded.
            check_update();
        }


    }

    /**
     * Looks in the app's own database directory through getDatabasePath, not in Main.path where
     * the decrypted copy is built; false makes clickBtnPosition go through processing_database
     * before opening a screen.
     */
    public boolean check_database_existance() {

        boolean status = true;

        if (!doesDatabaseExist(MainActivity.this, "shape_collage_database")) {
            status = false;
            Log.e("status", "not exist");
        }

        return status;
    }

    /**
     * Copies the encrypted asset to a working file in Main.path, decrypts it with key into
     * shape_collage_database, calls createDataBase and openDataBase, removes both working files
     * and then opens screen b. Every step sits in one catch that drops the error, so a failure
     * anywhere before the last line also skips opening the screen.
     */
    public void processing_database(int b) {

        try {
            Log.e("version : ", " : less than 23 working 1");

            // A second handler besides the field, used here only for createDataBase and
            // openDataBase.
            DatabaseHandler myDbHelper = new DatabaseHandler(MainActivity.this);

            File path = Main.path;
            // Main.path must exist before either working file can be written.
            if (!path.exists()) {
                path.mkdirs();
            }

            InputStream inputStream = this.getAssets().open("shape_collage_database_encryptDB_11132018");

            // file_1 receives the decrypted output and file_2 holds the encrypted copy; both sit
            // side by side in Main.path.
            File file_1 = new File(path + "/" + "shape_collage_database");
            File file_2 = new File(path + "/" + "shape_collage_database_1");


            if (isAssetExists("shape_collage_database_encryptDB_11132018")) {

                OutputStream myOutput = new FileOutputStream(file_2);
                // Copies in 1024-byte blocks until read signals the end of the asset.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                // Close the streams
                myOutput.flush();
                myOutput.close();
                inputStream.close();

            }

            // Decryption runs only when the copy was written; a CryptoException is printed, and
            // the install steps below then depend only on whether file_1 exists.
            if (file_2.exists()) {
                try {
                    CryptoUtils.decrypt(key, file_2, file_1, this);
                } catch (CryptoException ex) {
                    System.out.println(ex.getMessage());
                    ex.printStackTrace();
                }

                // The encrypted copy is removed whether or not decryption succeeded.
                if (file_2.exists()) {
                    file_2.delete();
                }

            }

            // The install runs only when decryption produced file_1; createDataBase and
            // openDataBase fail independently, each logging its own error.
            if (file_1.exists()) {
                try {
                    myDbHelper.createDataBase();

                } catch (IOException ioe) {

                    ioe.printStackTrace();

                    Log.e("MainActivity", "Unable to create database");

                }

                try {

                    myDbHelper.openDataBase();

                } catch (Exception sqle) {

                    Log.e("MainActivity", sqle.getMessage());

                }

                // The decrypted copy is deleted once both handler calls have returned, whatever
                // their outcome.
                if (file_1.exists()) {
                    file_1.delete();
                }

            }
            // Reached only when nothing above threw; the caller's action code picks the screen.
            run_action_element_1(b);
        } catch (Exception e) {
        }

    }

    /**
     * getDatabasePath resolves the name inside the app's private database directory; the check
     * needs no open database.
     */
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }


    /**
     * Six 0/1 flags in the fixed order collage, design, poster, background, frame, sticker.
     * run_updation and each update task read them by index, so the order of adds in check_update
     * must match those indices.
     */
    public static ArrayList<Integer> is_update_required = new ArrayList<>();

    // One flag per content type (collage, design, poster, background, frame, sticker): 1 when an update is pending
    public void check_update() {

        // Cleared first because the list is static; otherwise the flags of an earlier call would
        // stay at indices 0 to 5 and the new ones would be appended after them.
        is_update_required.clear();
        UpdateVersion get_collage_version = databaseHandler.get_Version_Collage();
        UpdateVersion get_design_version = databaseHandler.get_Version_Design();
        UpdateVersion get_poster_collection_version = databaseHandler.get_Version_PosterCollection();
        UpdateVersion get_background_version = databaseHandler.get_Version_Background();
        UpdateVersion get_frame_version = databaseHandler.get_Version_Frame();
        UpdateVersion get_sticker_version = databaseHandler.get_Version_Sticker();


        // An update is pending when the two stored numbers differ in either direction: current 3
        // with update 4 gives 1, and 4 with 4 gives 0.
        if (get_collage_version.getCurrent_version() != get_collage_version.getUpdate_version()) {
            is_update_required.add(1);
        } else {
            is_update_required.add(0);
        }

        if (get_design_version.getCurrent_version() != get_design_version.getUpdate_version()) {
            is_update_required.add(1);
        } else {
            is_update_required.add(0);
        }

        if (get_poster_collection_version.getCurrent_version() != get_poster_collection_version.getUpdate_version()) {
            is_update_required.add(1);
        } else {
            is_update_required.add(0);
        }

        if (get_background_version.getCurrent_version() != get_background_version.getUpdate_version()) {
            is_update_required.add(1);
        } else {
            is_update_required.add(0);
        }

        if (get_frame_version.getCurrent_version() != get_frame_version.getUpdate_version()) {
            is_update_required.add(1);
        } else {
            is_update_required.add(0);
        }

        if (get_sticker_version.getCurrent_version() != get_sticker_version.getUpdate_version()) {
            is_update_required.add(1);
        } else {
            is_update_required.add(0);
        }

        // All six flags are set before the task starts, so its background loop sees the full list.
        new run_updation().execute();

    }

    /**
     * Lists the remote folder page by page and downloads each .txt entry into Main.path_csv under
     * its own name; client must already be set. A failed single download is logged and the loop
     * goes on, while a listing error ends the whole method.
     */
    public void download_version_file() {

        try {
            if (!Main.path_csv.exists()) {
                Main.path_csv.mkdirs();
            }

            ListFolderResult result = client.files().listFolder("/Photo Collage AppExpert");

            // listFolder returns one page; getHasMore and the cursor drive listFolderContinue
            // until the last page.
            while (true) {

                for (Metadata metadata1 : result.getEntries()) {

                    String string = metadata1.getPathLower();
                    Log.e("string", " : " + string);

                    if (string.endsWith(".txt")) {

                        File file = new File(Main.path_csv, metadata1.getName());
                        if (file.exists()) {
                            try {
                                deleteFile(file.toString());
                            } catch (Exception ex) {

                            }
                        }

                        try {
                            // The stream is closed in finally, so a failed download still releases
                            // the file, though a partly written file stays on disk.
                            OutputStream downloadFile = new FileOutputStream(file);
                            try {
                                // The revision from the listing is passed, so the file is fetched
                                // exactly as it was listed.
                                client.files().download(metadata1.getPathLower(), ((FileMetadata) metadata1).getRev()).download(downloadFile);

                            } finally {
                                downloadFile.close();
                            }
                        } catch (Exception ex) {
                            Log.e("Exception_download", " : " + ex);
                        }
                    }
                }


                if (!result.getHasMore()) {
                    break;
                } else {
                    result = client.files().listFolderContinue(result.getCursor());
                }

            }
        } catch (DbxException ex) {
            Log.e("Exception", " : " + ex);
        }

    }

    /**
     * Static variant that builds its own config and client, replacing the shared ones, then
     * downloads both .csv and .txt entries into Main.path_csv, overwriting files with the same
     * name. It does network work on the calling thread, which Android forbids on the main thread,
     * so callers run it in the background.
     */
    public static void download_file() {

        // A fresh client replaces the shared one on every call.
        config = new DbxRequestConfig("");
        client = new DbxClientV2(config, "YOUR_DROPBOX_ACCESS_TOKEN");

        try {
            if (!Main.path_csv.exists()) {
                Main.path_csv.mkdirs();
            }

            ListFolderResult result = client.files().listFolder("/Photo Collage AppExpert");

            while (true) {

                for (Metadata metadata1 : result.getEntries()) {

                    String string = metadata1.getPathLower();
                    Log.e("string", " : " + string);

                    if (string.endsWith(".csv") || string.endsWith(".txt")) {

                        File file = new File(Main.path_csv, metadata1.getName());

                        try {
                            OutputStream downloadFile = new FileOutputStream(file);
                            try {
                                client.files().download(metadata1.getPathLower(), ((FileMetadata) metadata1).getRev()).download(downloadFile);

                            } finally {
                                downloadFile.close();
                            }
                        } catch (Exception ex) {
                            Log.e("Exception_download", " : " + ex);
                        }
                    }
                }


                // getHasMore false marks the last page; otherwise the cursor fetches the next one.
                if (!result.getHasMore()) {
                    break;
                } else {
                    result = client.files().listFolderContinue(result.getCursor());
                }

            }
        } catch (DbxException ex) {
            Log.e("Exception", " : " + ex);
        }
    }

    /**
     * True only when every file in Main.encrypted_file_list exists; the first missing file ends
     * the loop with false, and an empty list gives true.
     */
    public boolean encrypted_files_already_exist() {

        boolean status = true;
        for (int i = 0; i < Main.encrypted_file_list.length; i++) {

            if (!Main.encrypted_file_list[i].exists()) {
                status = false;
                break;
            } else {
                status = true;
            }

        }

        return status;

    }

    /**
     * Strips path markers from collage path text by plain substring replacement, each replace
     * acting on every occurrence. Example: "F1 M 10 20 L 30 40 Z" loses "F1 ", then "M ", then
     * every L, giving "10 20  30 40 Z", and the trailing " Z" rule leaves "10 20  30 40".
     */
    public String alter_data(String name) {

        String nam = "";

        nam = name.replace("F1 ", "");
        nam = nam.replace("M ", "");
        nam = nam.replace("L", "");
        nam = nam.replace(" Z ", "");
        nam = nam.replace("Z ", "");
        nam = nam.replace(" Z", "");

        return nam;

    }

    /**
     * Same as alter_data except that L markers are kept, so "M 1 2 L 3 4 Z" becomes "1 2 L 3 4".
     */
    public String alter_data_design(String name) {

        String nam = "";

        nam = name.replace("F1 ", "");
        nam = nam.replace("M ", "");
        nam = nam.replace(" Z ", "");
        nam = nam.replace("Z ", "");
        nam = nam.replace(" Z", "");

        return nam;

    }

    /**
     * Splits array into consecutive pieces of chunkSize, the last one shorter when the length
     * doesn't divide evenly: 7 elements with chunkSize 3 give pieces of 3, 3 and 1. An empty array
     * gives an empty result; chunkSize must be positive.
     */
    public static String[][] chunkArray_design(String[] array, int chunkSize) {
        int numOfChunks = (int) Math.ceil((double) array.length / chunkSize);
        String[][] output = new String[numOfChunks][];

        for (int i = 0; i < numOfChunks; ++i) {
            int start = i * chunkSize;
            int length = Math.min(array.length - start, chunkSize);

            String[] temp = new String[length];
            System.arraycopy(array, start, temp, 0, length);
            output[i] = temp;
        }

        return output;
    }

    /**
     * Reads the first poster CSV from Main.encrypt_poster_collection_1 and maps its columns id,
     * category, image name and path. Parsing stops at the first bad row and returns the rows read
     * so far, and a missing file returns an empty list.
     */
    public ArrayList<Poster_Collection_1_DataType> get_poster_collection_1() {

        ArrayList<Poster_Collection_1_DataType> poster_collection_1_dataTypes = new ArrayList<>();

        try {
            FileInputStream fileInputStream = new FileInputStream(Main.encrypt_poster_collection_1);

            ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
            // Starting at index 1 skips the CSV header row.
            for (int i = 1; i < arrayList.size(); i++) {

                String[] ds = arrayList.get(i);

                // Integer.parseInt throws on empty or non-numeric text, which ends the loop in the
                // outer catch.
                int id = Integer.parseInt(ds[0]), category = Integer.parseInt(ds[1]);
                String image_name = ds[2];
                String path = ds[3];

                Poster_Collection_1_DataType poster_collection_1_dataType = new Poster_Collection_1_DataType(id, category, image_name, path, null);

                poster_collection_1_dataTypes.add(poster_collection_1_dataType);

            }
        } catch (Exception ex) {

        }

        return poster_collection_1_dataTypes;

    }

    /**
     * Columns 3 to 7 may be empty and then default to an empty string or zero, while columns 8 to
     * 10 are always parsed, so an empty value there ends the read at that row, keeping the rows
     * before it. The two null arguments aren't filled from the CSV.
     */
    public ArrayList<Poster_Collection_2_DataType> get_poster_collection_2() {

        ArrayList<Poster_Collection_2_DataType> poster_collection_2_dataTypes = new ArrayList<>();

        try {
            FileInputStream fileInputStream = new FileInputStream(Main.encrypt_poster_collection_2);

            ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
            for (int i = 1; i < arrayList.size(); i++) {

                String[] ds = arrayList.get(i);

                int id = Integer.parseInt(ds[0]), category = Integer.parseInt(ds[1]), position = Integer.parseInt(ds[2]);

                String image_name = "", text_1 = "";

                if (!ds[3].equals("")) {
                    image_name = ds[3];
                }

                if (!ds[4].equals("")) {
                    text_1 = ds[4];
                }


                double rotationAngle = 0, text_size = 0;
                int text_color_code = 0;

                if (!ds[5].equals("")) {
                    rotationAngle = Double.parseDouble(ds[5]);
                }

                if (!ds[6].equals("")) {
                    text_size = Double.parseDouble(ds[6]);
                }

                if (!ds[7].equals("")) {
                    text_color_code = Integer.parseInt(ds[7]);
                }

                String path = ds[8];
                double aspacity = Double.parseDouble(ds[9]);
                int Sequence_wise = Integer.parseInt(ds[10]);

                Poster_Collection_2_DataType poster_collection_2_dataType = new Poster_Collection_2_DataType(id, category, position, image_name, text_1, null, null, rotationAngle, text_size, text_color_code, path, aspacity, Sequence_wise);

                poster_collection_2_dataTypes.add(poster_collection_2_dataType);

            }
        } catch (Exception ex) {

        }

        return poster_collection_2_dataTypes;

    }

    /**
     * Column 7 gives is_center_inseted 1 only when it is exactly TRUE, so true or True give 0.
     * Columns 3 to 6 default to zero when empty; a bad row ends the read with a log entry, and the
     * rows before it are returned.
     */
    public ArrayList<Poster_Collection_3_DataType> get_poster_collection_3() {

        ArrayList<Poster_Collection_3_DataType> poster_collection_3_dataTypes = new ArrayList<>();
        try {
            FileInputStream fileInputStream = new FileInputStream(Main.encrypt_poster_collection_3);

            ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
            for (int i = 1; i < arrayList.size(); i++) {

                String[] ds = arrayList.get(i);

                int is_center_inseted;

                if (ds[7].equals("TRUE")) {
                    is_center_inseted = 1;
                } else {
                    is_center_inseted = 0;
                }

                int id = Integer.parseInt(ds[0]), category = Integer.parseInt(ds[1]), position = Integer.parseInt(ds[2]);
                double x = 0, y = 0, w = 0, h = 0;

                if (!ds[3].equals("")) {
                    x = Double.parseDouble(ds[3]);
                }

                if (!ds[4].equals("")) {
                    y = Double.parseDouble(ds[4]);
                }

                if (!ds[5].equals("")) {
                    w = Double.parseDouble(ds[5]);
                }

                if (!ds[6].equals("")) {
                    h = Double.parseDouble(ds[6]);
                }

                String path = ds[8];

                Poster_Collection_3_DataType poster_collection_3_dataType = new Poster_Collection_3_DataType(id, category, position, x, y, w, h, is_center_inseted, path, null);

                poster_collection_3_dataTypes.add(poster_collection_3_dataType);

            }
        } catch (Exception e) {
            Log.e("Exception", " : " + e);
        }


        return poster_collection_3_dataTypes;

    }

    /**
     * Maps each button to an action code for clickBtnPosition: camera 0, template 1, beauty 2;
     * collage first asks for the collage type in a dialog.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.camera:

                clickBtnPosition(0);
                break;

            case R.id.beauty:

                clickBtnPosition(2);

                break;

            case R.id.template:
                clickBtnPosition(1);
                break;

            case R.id.collage:
                openDialogBox();
                break;

        }

    }

    /**
     * number selects the screen in run_action_element_1. On API 23 and above, a missing permission
     * is requested and the action is skipped until a later tap, because the request answers
     * asynchronously and the check right after sees no grant yet.
     */
    private void clickBtnPosition(int number) {
        // Only API 23 and above grant permissions at run time; below that they are granted at
        // install, so only the database check remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkStoragePermission()) {
                requestStoragePermission();
            }

            if (!checkCameraPermission()) {
                requestCameraPermission();
            }

            if (checkStoragePermission() && checkCameraPermission()) {
                // A missing app database sends the action through processing_database, which opens
                // the screen once the install has finished.
                if (check_database_existance()) {
                    run_action_element_1(number);
                } else {
                    try {
                        processing_database(number);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (check_database_existance()) {
                run_action_element_1(number);
            } else {
                try {
                    processing_database(number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a dialog without a title and with two choices, for action codes 3 and 4; each choice
     * starts the permission and database path and then cancels the dialog.
     */
    private void openDialogBox() {
        final Dialog dialog = new Dialog(MainActivity.this);
        // Window features must be requested before setContentView, so this line comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);


        View freeformm = dialog.findViewById(R.id.freeform_collage);
        freeformm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickBtnPosition(3);
                dialog.cancel();
            }
        });


        View customecollage = dialog.findViewById(R.id.custome_collage);
        customecollage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickBtnPosition(4);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * True if either the mobile or the Wi-Fi network is connected.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Asks for both permissions in one PermissionManager request at launch; later taps fall back
     * on clickBtnPosition's own request for each permission.
     */
    private void checkPermission() {


        permission = new PermissionManager() {
            @Override
            public List<String> setPermission() {

                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.CAMERA);
                return permissions;
            }
        };
        permission.checkAndRequestPermissions(this);
    }

    /**
     * Back asks for confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        exitto();
    }

    private void exitto() {
        try {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Exit !!!")
                    .setMessage("Do you really want to Exit?")
                    .setCancelable(false)
                    .setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Finishes this screen and brings up the home screen, leaving
                                    // the app instead of returning to an earlier screen.
                                    finish();
                                    Intent i = new Intent("android.intent.action.MAIN");
                                    i.addCategory("android.intent.category.HOME");
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            }).setNegativeButton("No", null).show();
        } catch (Exception e) {
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the DATA column of the first row through
     * managedQuery; returns null when the query gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * Request code 1 saves the picked image for selected_image; request code 2, which
     * run_action_element_1 uses for the beauty button, saves it and then opens the editor. Any
     * result other than RESULT_OK, such as a cancelled pick, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                String filePath = getPath(data.getData());
                // A media row without a file path gives null, and the pick is ignored.
                if (filePath != null && new File(filePath).exists()) {
                    coping_image_1(filePath);
                }
            }

            if (requestCode == 2) {
                String filePath = getPath(data.getData());
                // A media row without a file path gives null, and the pick is ignored.
                if (filePath != null && new File(filePath).exists()) {
                    coping_image_2(filePath);
                }
            }
        }


    }

    /**
     * Copies a picked image into Main.path_temp as a PNG, shrunk to the screen width and turned
     * upright from its EXIF orientation, and records its path in selected_image. The work runs on
     * a background thread while the shared progress dialog shows.
     */
    public void coping_image_1(String images) {

        AsyncTask<Void, Void, Void> copy_image = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                // The temp folder is created on the main thread before the background step writes
                // into it.
                String path = Main.path_temp.toString();
                File file_path = new File(path);
                if (!file_path.exists()) {
                    file_path.mkdirs();
                }
                // Shown only if it isn't already up, since several tasks share this dialog.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String path = Main.path_temp.toString();

                // decodeFile returns null for a file it can't read, and a null bitmap is never
                // saved.
                Bitmap bitmap = decodeFile(new File(images), width);

                ExifInterface exif = null;
                try {
                    // Orientation comes from the file, not the decoded bitmap, since a Bitmap
                    // carries no EXIF data.
                    exif = new ExifInterface(images);
                    // The undefined default, like flipped orientations, matches no case, so the
                    // bitmap keeps its decoded orientation.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = Main.rotateImage(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = Main.rotateImage(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = Main.rotateImage(bitmap, 270);
                            break;
                    }
                } catch (Exception ex) {
                    Log.e("Exception_rotating", " : " + ex);
                    // A file whose EXIF can't be read counts as unreadable and isn't saved, even
                    // if it decoded.
                    bitmap = null;
                }

                // Fixed name, so each pick replaces the previous temp image. An image that can't
                // be read leaves no path.
                File backGround = new File(path + "/" + "temp_" + ".png");
                if (bitmap != null) saveBitmap(bitmap, backGround);
                selected_image = bitmap == null ? null : backGround.toString();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressDialog.dismiss();
            }
        };
        copy_image.execute();

    }

    /**
     * Same copy as coping_image_1, but the path goes to ImageSelectionActivity.selected_image_path
     * and, once the dialog is dismissed, ImageEditing opens on the saved image.
     */
    public void coping_image_2(String images) {

        AsyncTask<Void, Void, Void> copy_image = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                String path = Main.path_temp.toString();
                File file_path = new File(path);
                if (!file_path.exists()) {
                    file_path.mkdirs();
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String path = Main.path_temp.toString();

                Bitmap bitmap = decodeFile(new File(images), width);

                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(images);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = Main.rotateImage(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = Main.rotateImage(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = Main.rotateImage(bitmap, 270);
                            break;
                    }
                } catch (Exception ex) {
                    Log.e("Exception_rotating", " : " + ex);
                    bitmap = null;
                }

                // Uses the same temp_ file name as coping_image_1, so the two flows overwrite each
                // other's image.
                File backGround = new File(path + "/" + "temp_" + ".png");
                if (bitmap != null) saveBitmap(bitmap, backGround);
                ImageSelectionActivity.selected_image_path = bitmap == null ? null : backGround.toString();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressDialog.dismiss();
                // The edit state is set before the editor starts so it is in place when
                // ImageEditing reads it. With no readable image the editor stays closed.
                if (ImageSelectionActivity.selected_image_path == null) return;
                ImageEditing.image_edit_state = 1;
                Intent a = new Intent(MainActivity.this, ImageEditing.class);
                startActivity(a);
            }
        };
        copy_image.execute();

    }

    /**
     * Decodes f at a power-of-two sample size so its longer side ends at most REQUIRED_SIZE; scale
     * is 2 raised to ceil(log2(longer side / REQUIRED_SIZE)). Example: 4000x3000 with
     * REQUIRED_SIZE 1080 gives log 0.27 / log 0.5 ≈ 1.89, rounded up to 2, so scale 4 and a
     * 1000x750 bitmap. Any error returns null.
     */
    private Bitmap decodeFile(File f, int REQUIRED_SIZE) {

        Bitmap btm = null;
        try {

            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; the file
            // is reopened for the real decode because this stream has been consumed.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int scale = 1;
            // Images already within the limit keep scale 1 and decode at full size.
            if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
                scale = (int) Math.pow(
                        2,
                        (int) Math.ceil(Math.log(REQUIRED_SIZE
                                / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5)));
            }
            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream fi = new FileInputStream(f);
            btm = BitmapFactory.decodeStream(fi, null, o2);
            fi.close();
        } catch (Exception ee) {
        }

        return btm;
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality value 100 has no effect; errors
     * are printed, not thrown.
     */
    public static String saveBitmap(Bitmap bitmap, File file) {

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * True when the asset opens; an IOException, as for a missing name, gives false.
     */
    private boolean isAssetExists(String file_name) {

        AssetManager assetManager = this.getResources().getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(file_name);
            if (inputStream != null) {
                inputStream.close();
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Checks the current grant only and asks for nothing.
     */
    private boolean checkStoragePermission() {

        int result_1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result_1 == PackageManager.PERMISSION_GRANTED;

    }

    private boolean checkCameraPermission() {

        int result_1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result_1 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * The answer arrives later in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE_STORAGE.
     */
    private void requestStoragePermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_STORAGE);

    }

    private void requestCameraPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);

    }

    /**
     * Reads the first result for each code and retries no action, so the user taps the button
     * again after granting. The length check skips the empty result the platform sends when a
     * request is interrupted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE_STORAGE:
                if (grantResults.length > 0) {

                    boolean result = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }
                break;

            case PERMISSION_REQUEST_CAMERA:
                if (grantResults.length > 0) {

                    boolean result = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }
                break;

        }

    }

    /**
     * Opens the screen for action code b: 0 camera, 1 poster categories, 2 gallery picker with
     * request code 2, 3 and 4 the two collage screens, 5 the random design loader; any other
     * value, such as 555, does nothing.
     */
    public void run_action_element_1(int b) {

        switch (b) {
            case 0:
                Intent b1 = new Intent(MainActivity.this, BeautyCamera.class);
                startActivity(b1);
                break;

            case 1:
                Intent b2 = new Intent(MainActivity.this, PosterCategory.class);
                startActivity(b2);
                break;

            case 2:
                Intent b3 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(b3, 2);
                break;

            case 3:
                Intent b4 = new Intent(MainActivity.this, CollageActivity.class);
                startActivity(b4);
                break;

            case 4:
                Intent in = new Intent(MainActivity.this, LayoutMainActivity.class);
                startActivity(in);
                break;

            case 5:

                new openRandomDesign().execute();

                break;

        }

    }

    /**
     * Replaces any earlier ad view so only one is attached, adds the new banner to
     * bannerAdContainer and then requests an ad; bannerAdContainer must be looked up before this
     * runs.
     */
    private void loadAdView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // The ad unit id comes from the banner_home_footer string resource; the banner is 50 dp
        // high.
        adView = new AdView(MainActivity.this, getString(R.string.banner_home_footer), AdSize.BANNER_HEIGHT_50);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        // Add the ad view to your activity layout
        bannerAdContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity tears down its views.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads the data for the first design category on a background thread, fills RandomDesign's
     * static fields and then opens RandomDesign. get_complete_design_cat must return at least one
     * category, since index 0 is read.
     */
    private class openRandomDesign extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            try {
                // A new dialog replaces the shared static one, so later tasks show and dismiss
                // this instance.
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            } catch (Exception ex) {
                Log.e("designexc", " : " + ex);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // RandomDesign's static state is reset before the new category's data goes into it;
            // the collage values are computed from designDetails, so that list is filled first.
            RandomDesign.images_bitmap.clear();
            RandomDesign.strings = databaseHandler.get_complete_design_cat();
            RandomDesign.designDetails.clear();
            RandomDesign.designDetails = databaseHandler.getDesignDetailByIndex(RandomDesign.strings.get(0));
            RandomDesign.collageInfoArrayList_selected = RandomDesign.getCollageValue(RandomDesign.designDetails, databaseHandler);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }

            Log.e("progress", " : completed");

            Intent in = new Intent(MainActivity.this, RandomDesign.class);
            startActivity(in);

        }
    }

    /**
     * Walks the six flags set by check_update and starts the update task for each index holding 1:
     * flags 0,1,0,0,0,1 start the design and sticker updates. The started tasks run independently
     * and all use the shared dialog.
     */
    private class run_updation extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Index i names the content type: 0 collage, 1 design, 2 poster, 3 background, 4
            // frame, 5 sticker.
            for (int i = 0; i < is_update_required.size(); i++) {
                if (is_update_required.get(i) == 1) {
                    switch (i) {
                        case 0:
                            new collage_update_execution().execute();
                            break;

                        case 1:
                            new design_update_execution().execute();
                            break;

                        case 2:
                            new poster_collection_update_execution().execute();
                            break;

                        case 3:
                            new background_update_execution().execute();
                            break;

                        case 4:
                            new frame_update_execution().execute();
                            break;

                        case 5:
                            new sticker_update_execution().execute();
                            break;

                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * Clears both collage tables in the background, then, if flag 0 is still set, starts the
     * detail import, which in turn starts the item import. The old rows are gone before any new
     * row is read, so an import that yields nothing leaves the tables empty and the version
     * unmarked until the next launch.
     */
    private class collage_update_execution extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            databaseHandler.delete_collage_detail();
            databaseHandler.delete_collage_item();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The flag is read from the static list at this point, after the deletion has
            // finished.
            if (is_update_required.get(0) == 1) {
                try {
                    new insert_collage_detail_in_database().execute();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Same order for designs: both design tables are emptied, then flag 1 starts the detail
     * import, and that import starts the item import.
     */
    private class design_update_execution extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            databaseHandler.delete_design_detail();
            databaseHandler.delete_design_item();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if (is_update_required.get(1) == 1) {
                try {
                    new insert_design_detail_in_database().execute();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Empties all three poster tables and, while flag 2 is set, re-imports all three together in
     * poster_design_data_alter.
     */
    private class poster_collection_update_execution extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            databaseHandler.delete_poster_collection_1();
            databaseHandler.delete_poster_collection_2();
            databaseHandler.delete_poster_collection_3();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if (is_update_required.get(2) == 1) {
                try {
                    new poster_design_data_alter().execute();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Deletes background rows and details, then flag 3 starts the import of both background files.
     */
    private class background_update_execution extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            databaseHandler.delete_background();
            databaseHandler.delete_background_details();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if (is_update_required.get(3) == 1) {
                try {
                    new encrypt_background_files_and_store_data_in_database().execute();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Deletes frame rows and details, then flag 4 starts the import of both frame files.
     */
    private class frame_update_execution extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            databaseHandler.delete_frame();
            databaseHandler.delete_frame_details();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if (is_update_required.get(4) == 1) {
                try {
                    new encrypt_frame_files_and_store_data_in_database().execute();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Deletes sticker rows and details, then flag 5 starts the import of both sticker files.
     */
    private class sticker_update_execution extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            databaseHandler.delete_sticker();
            databaseHandler.delete_sticker_details();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if (is_update_required.get(5) == 1) {
                try {
                    new encrypt_sticker_files_and_store_data_in_database().execute();
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Parses the design item CSV in the background, inserts all rows at once on the main thread
     * and then records the design version. Columns 0 and 1 hold id and category, the path text
     * lies in the middle, and the last six columns are read from the end so the path width can
     * vary.
     */
    private class insert_design_item_in_database extends AsyncTask<Void, Void, Void> {

        ArrayList<DesignItem> designItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Log.e("status_pre", "inserting");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A missing item file leaves the list empty, so no version is recorded.
            if (Main.encrypt_design_item.exists()) {

                try {

                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_design_item);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        int id_ = Integer.parseInt(ds[0]), category = Integer.parseInt(ds[1]);

                        double tx = 0, ty = 0, tw = 0, th = 0;

                        // Counting from the end: a 12-column row reads tx from column 6, ty 7, tw
                        // 8, th 9, the colour path 10 and rate 11.
                        tx = Double.parseDouble(ds[ds.length - 6]);
                        ty = Double.parseDouble(ds[ds.length - 5]);
                        tw = Double.parseDouble(ds[ds.length - 4]);
                        th = Double.parseDouble(ds[ds.length - 3]);

                        String color_path = ds[ds.length - 2];
                        String rate = ds[ds.length - 1];

                        // The path data may itself contain commas, so the middle columns are joined back together
                        StringBuilder stringBuilder = new StringBuilder();
                        String path;
                        // Rows longer than nine columns join columns 2 up to the seventh from the
                        // end, with commas between them, and drop the final character; a 12-column
                        // row joins columns 2 to 5. Rows of nine or fewer columns use Rectangle.
                        if (ds.length > 9) {
                            for (int j = 2; j < ds.length - 6; j++) {
                                stringBuilder.append(ds[j]);
                                if (j != (ds.length - 7)) {
                                    stringBuilder.append(",");
                                }

                            }

                            path = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                        } else {
                            path = "Rectangle";
                        }

                        Log.e("path_data_1d", " : " + path);
                        Log.e("path_data_2d", " : " + alter_data(path));

                        // Design paths keep their L markers through alter_data_design; the
                        // alter_data call above only feeds the log.
                        String d = alter_data_design(path);

                        DesignItem designItem = new DesignItem(id_, category, d, tx, ty, tw, th, color_path, rate);
                        designItems.add(designItem);
                    }
                } catch (Exception e) {
                    Log.e("design_item", " :ex " + e);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            Log.e("design_items", " : " + designItems.size());

            // All parsed items go to the handler in one call, even an empty list.
            databaseHandler.addDesignItem(designItems);
            // As for collages, the version is recorded only once both files gave rows.
            if (!designItems.isEmpty()) databaseHandler.update_Version_Design_Current_Index(databaseHandler.get_Version_Design().getUpdate_version(), 1);

            progressDialog.dismiss();

        }

    }

    /**
     * Parses the design detail CSV and inserts the list on the main thread; a bad row ends the
     * parse, keeping the rows before it.
     */
    private class insert_design_detail_in_database extends AsyncTask<Void, Void, Void> {

        ArrayList<DesignDetails> designDetails = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Log.e("status_pre", "inserting");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (Main.encrypt_design_detail.exists()) {

                try {

                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_design_detail);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);
                        // Columns 0 to 6 are read in order as int, text, int, two decimals, int
                        // and text; the last constructor argument isn't taken from the CSV.
                        DesignDetails designDetail = new DesignDetails(Integer.parseInt(ds[0]), ds[1], Integer.parseInt(ds[2]), Double.parseDouble(ds[3]), Double.parseDouble(ds[4]), Integer.parseInt(ds[5]), ds[6], null);
                        designDetails.add(designDetail);

                    }
                } catch (Exception e) {
                    Log.e("design_detail", " :ex " + e);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            Log.e("design_detail", " : " + designDetails.size());

            databaseHandler.addDesignDetail(designDetails);

            // Items are inserted only after their details were read, in a second task started from
            // here.
            if (!designDetails.isEmpty()) new insert_design_item_in_database().execute();
            progressDialog.dismiss();


        }
    }

    /**
     * Collage version of insert_design_item_in_database, differing in two ways: the joined path
     * loses both its first and last characters, and alter_data also strips every L.
     */
    private class insert_collage_item_in_database extends AsyncTask<Void, Void, Void> {

        ArrayList<CollageItem> collageItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Log.e("status_pre", "inserting");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A missing item file leaves the list empty, so no collage version is recorded.
            if (Main.encrypt_item_detail.exists()) {

                try {

                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_item_detail);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        int id_ = Integer.parseInt(ds[0]), category = Integer.parseInt(ds[1]);

                        double tx = 0, ty = 0, tw = 0, th = 0;

                        tx = Double.parseDouble(ds[ds.length - 6]);
                        ty = Double.parseDouble(ds[ds.length - 5]);
                        tw = Double.parseDouble(ds[ds.length - 4]);
                        th = Double.parseDouble(ds[ds.length - 3]);

                        String color_path = ds[ds.length - 2];
                        String rate = ds[ds.length - 1];

                        StringBuilder stringBuilder = new StringBuilder();
                        String path;
                        if (ds.length > 9) {
                            for (int j = 2; j < ds.length - 6; j++) {
                                stringBuilder.append(ds[j]);
                                if (j != (ds.length - 7)) {
                                    stringBuilder.append(",");
                                }

                            }

                            // substring(1, length - 1) drops the first and last characters; a
                            // joined text shorter than two characters throws here and ends the
                            // parse, keeping the rows before it.
                            path = stringBuilder.toString().substring(1, stringBuilder.toString().length() - 1);
                        } else {
                            path = "Rectangle";
                        }

                        Log.e("path_data_1", " : " + path);

                        String d = alter_data(path);

                        Log.e("path_data_2", " : " + d);

                        CollageItem collageItem = new CollageItem(id_, category, d, tx, ty, tw, th, color_path, rate);
                        collageItems.add(collageItem);
                    }
                } catch (Exception e) {
                    Log.e("collage_item", " :ex " + e);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            Log.e("collage_items", " : " + collageItems.size());

            databaseHandler.addCollageItem(collageItems);
            // The update counts as done only once both files gave rows; else the next start
            // imports again.
            if (!collageItems.isEmpty()) databaseHandler.update_Version_Collage_Current_Index(databaseHandler.get_Version_Collage().getUpdate_version(), 1);

            progressDialog.dismiss();


        }

    }

    /**
     * Reads the collage detail CSV and keeps only rows whose column 5 is 9 or less, so a row with
     * 12 there is skipped. Column 6 is passed over and column 7 is used in its place.
     */
    private class insert_collage_detail_in_database extends AsyncTask<Void, Void, Void> {

        ArrayList<CollageDetails> collageDetails = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            Log.e("status_pre", "inserting");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (Main.encrypt_collage_detail.exists()) {

                try {

                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_collage_detail);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        // Column 5 is parsed before any other column, so a row over the limit is
                        // dropped without its other columns being parsed.
                        if (Integer.parseInt(ds[5]) <= 9) {
                            CollageDetails collageDetail = new CollageDetails(Integer.parseInt(ds[0]), ds[1], Integer.parseInt(ds[2]), Double.parseDouble(ds[3]), Double.parseDouble(ds[4]), Integer.parseInt(ds[5]), ds[7], null);
                            collageDetails.add(collageDetail);
                        }

                    }
                } catch (Exception e) {
                    Log.e("collage_detail", " :ex " + e);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            Log.e("collage_detail", " : " + collageDetails.size());

            databaseHandler.addCollageDetail(collageDetails);

            // Collage items follow their details, in a second task started from here, once details
            // were read.
            if (!collageDetails.isEmpty()) new insert_collage_item_in_database().execute();
            progressDialog.dismiss();


        }
    }

    /**
     * Imports all three poster CSVs in the background, the first list in one handler call and the
     * other two row by row. It records the poster version on the main thread only when read shows
     * that each list had rows.
     */
    private class poster_design_data_alter extends AsyncTask<Void, Void, Void> {

        boolean read;

        @Override
        protected void onPreExecute() {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Each getter catches its own errors and returns what it read, so one bad file doesn't
            // stop the other two from importing.
            ArrayList<Poster_Collection_1_DataType> poster_collection_1_dataTypes = get_poster_collection_1();
            databaseHandler.addPoster_Collection_1(poster_collection_1_dataTypes);

            ArrayList<Poster_Collection_2_DataType> poster_collection_2_dataTypes = get_poster_collection_2();

            for (int i = 0; i < poster_collection_2_dataTypes.size(); i++) {

                Log.e("inserting_p_c_2", " : " + i);

                databaseHandler.addPoster_Collection_2(poster_collection_2_dataTypes.get(i));

            }

            ArrayList<Poster_Collection_3_DataType> poster_collection_3_dataTypes = get_poster_collection_3();

            for (int i = 0; i < poster_collection_3_dataTypes.size(); i++) {

                Log.e("inserting_p_c_3", " : " + i);

                databaseHandler.addPoster_Collection_3(poster_collection_3_dataTypes.get(i));

            }
            // The update counts as done only when all three files gave rows.
            read = !poster_collection_1_dataTypes.isEmpty() && !poster_collection_2_dataTypes.isEmpty() && !poster_collection_3_dataTypes.isEmpty();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressDialog.dismiss();
            // The update version is read again from the handler here and passed as the new current
            // index.
            if (read) databaseHandler.update_Version_PosterCollection_Current_Index(databaseHandler.get_Version_PosterCollection().getUpdate_version(), 1);

        }
    }

    /**
     * Imports the background list and its detail list when their files exist, each file parsed
     * fully before its rows are inserted one by one. read counts the files that gave rows, so a
     * missing or empty file leaves the version unmarked and the next launch tries again.
     */
    private class encrypt_background_files_and_store_data_in_database extends AsyncTask<Void, Void, Void> {

        /** Files that gave rows; the update counts as done only when both did. */
        int read;

        @Override
        protected void onPreExecute() {
            Log.e("status_pre", "inserting");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A missing file is skipped without a log and adds nothing to read.
            if (Main.encrypt_background.exists()) {

                ArrayList<Background> backgrounds = new ArrayList<>();

                try {
                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_background);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        // Seven columns: ints in 0 and 1, text in 2, 3 and 4, a decimal in 5 and
                        // an int in 6; the null argument isn't read from the CSV.
                        Background background = new Background(Integer.parseInt(ds[0]), Integer.parseInt(ds[1]), ds[2], ds[3], null, ds[4], Double.parseDouble(ds[5]), Integer.parseInt(ds[6]));

                        backgrounds.add(background);

                    }
                } catch (Exception e) {
                    Log.e("Exception", " : " + e);
                }


                if (!backgrounds.isEmpty()) read++;
                for (int i = 0; i < backgrounds.size(); i++) {

                    databaseHandler.addBackground(backgrounds.get(i));

                }

            }

            if (Main.encrypt_background_detail.exists()) {

                ArrayList<BackgroundDetails> backgroundDetails_ = new ArrayList<>();

                try {
                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_background_detail);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        BackgroundDetails backgroundDetails = new BackgroundDetails(Integer.parseInt(ds[0]), Integer.parseInt(ds[1]), ds[2], null);

                        backgroundDetails_.add(backgroundDetails);

                    }
                } catch (Exception e) {
                    Log.e("Exception", " : " + e);
                }


                if (!backgroundDetails_.isEmpty()) read++;
                for (int i = 0; i < backgroundDetails_.size(); i++) {

                    databaseHandler.addBackgroundDetails(backgroundDetails_.get(i));

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressDialog.dismiss();
            // read reaches 2 only when both lists had rows; rows in the background file but none
            // in the detail file leave read at 1.
            if (read == 2) databaseHandler.update_Version_Background_Current_Index(databaseHandler.get_Version_Background().getUpdate_version(), 1);

        }
    }

    /**
     * Sticker version of the background import, with the same seven-column main file, three-column
     * detail file and the same two-file rule for recording the version.
     */
    private class encrypt_sticker_files_and_store_data_in_database extends AsyncTask<Void, Void, Void> {

        /** Files that gave rows; the update counts as done only when both did. */
        int read;

        @Override
        protected void onPreExecute() {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            Log.e("status_pre", "sticker");
        }

        @Override
        protected Void doInBackground(Void... voids) {



            if (Main.encrypt_sticker.exists()) {

                ArrayList<Sticker> stickers = new ArrayList<>();

                try {
                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_sticker);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        Sticker sticker = new Sticker(Integer.parseInt(ds[0]), Integer.parseInt(ds[1]), ds[2], ds[3], null, ds[4], Double.parseDouble(ds[5]), Integer.parseInt(ds[6]));

                        stickers.add(sticker);

                    }
                } catch (Exception e) {
                    Log.e("Exception", " : " + e);
                }


                if (!stickers.isEmpty()) read++;
                for (int i = 0; i < stickers.size(); i++) {

                    databaseHandler.addSticker(stickers.get(i));

                }

            }

            if (Main.encrypt_sticker_detail.exists()) {

                ArrayList<StickerDetails> stickerDetails_ = new ArrayList<>();

                try {
                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_sticker_detail);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        StickerDetails stickerDetails = new StickerDetails(Integer.parseInt(ds[0]), Integer.parseInt(ds[1]), ds[2], null);

                        stickerDetails_.add(stickerDetails);

                    }
                } catch (Exception e) {
                    Log.e("Exception", " : " + e);
                }


                if (!stickerDetails_.isEmpty()) read++;
                for (int i = 0; i < stickerDetails_.size(); i++) {

                    databaseHandler.addStickerDetails(stickerDetails_.get(i));

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressDialog.dismiss();
            if (read == 2) databaseHandler.update_Version_Sticker_Current_Index(databaseHandler.get_Version_Sticker().getUpdate_version(), 1);

        }
    }

    /**
     * Frame version of the background import; it also wraps the detail inserts in a catch, so an
     * insert that throws is logged and ends the remaining detail inserts.
     */
    private class encrypt_frame_files_and_store_data_in_database extends AsyncTask<Void, Void, Void> {

        /** Files that gave rows; the update counts as done only when both did. */
        int read;

        @Override
        protected void onPreExecute() {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            Log.e("status_pre", "inserting");
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (Main.encrypt_frame.exists()) {

                ArrayList<Frame> frames = new ArrayList<>();

                try {
                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_frame);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        Frame frame = new Frame(Integer.parseInt(ds[0]), Integer.parseInt(ds[1]), ds[2], ds[3], null, ds[4], Double.parseDouble(ds[5]), Integer.parseInt(ds[6]));

                        frames.add(frame);

                    }
                } catch (Exception e) {
                    Log.e("Exception", " : " + e);
                }


                if (!frames.isEmpty()) read++;
                for (int i = 0; i < frames.size(); i++) {

                    databaseHandler.addFrame(frames.get(i));
                }

            }

            if (Main.encrypt_frame_detail.exists()) {

                ArrayList<FrameDetails> frameDetails_ = new ArrayList<>();

                try {
                    FileInputStream fileInputStream = new FileInputStream(Main.encrypt_frame_detail);

                    ArrayList<String[]> arrayList = new CSVFile(fileInputStream).read();
                    for (int i = 1; i < arrayList.size(); i++) {

                        String[] ds = arrayList.get(i);

                        FrameDetails frameDetails = new FrameDetails(Integer.parseInt(ds[0]), Integer.parseInt(ds[1]), ds[2], null);

                        frameDetails_.add(frameDetails);

                    }

                } catch (Exception e) {
                    Log.e("Exception", " : " + e);
                }


                if (!frameDetails_.isEmpty()) read++;
                // An insert that throws ends this loop inside the task, and read has already been
                // counted.
                try {
                    for (int i = 0; i < frameDetails_.size(); i++) {

                        databaseHandler.addFrameDetails(frameDetails_.get(i));

                    }
                } catch (Exception ex) {
                    Log.e(log_, " : frame_details : " + ex);
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressDialog.dismiss();
            if (read == 2) databaseHandler.update_Version_Frame_Current_Index(databaseHandler.get_Version_Frame().getUpdate_version(), 1);

        }
    }

    /**
     * Builds a new client on the main thread, then its background step only logs whether every
     * file in Main.encrypted_file_list exists. Afterwards it starts the background import when
     * they all exist, and only logs when any is missing.
     */
    private class raw_file_download_execution extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The new message stays on the shared dialog for every later task that shows it.
            progressDialog.setMessage("Downloading data...");
            progressDialog.show();
            config = new DbxRequestConfig("");
            client = new DbxClientV2(config, "YOUR_DROPBOX_ACCESS_TOKEN");

        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (!encrypted_files_already_exist()) {

                Log.e(log_, " : encrypted_files not exists downloading....");

            } else {
                Log.e(log_, " : encrypted_files already exists ");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if (!encrypted_files_already_exist()) {

                Log.e(log_, " : encrypted_files not exists encryption....");


            } else {
                Log.e(log_, " : encrypted_files already exists ");
                try {
                    // Only the background import is started from here.
                    new encrypt_background_files_and_store_data_in_database().execute();
                } catch (Exception ex) {
                    progressDialog.dismiss();
                }
            }


        }
    }

    /**
     * Builds a client, downloads the .txt version files in the background, then reads
     * CollageVersion.txt and stores its number as the collage update version when it differs from
     * the stored one, so a later check_update sees a pending collage update.
     */
    private class version_file_download extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Downloading data...");
            progressDialog.show();
            config = new DbxRequestConfig("");
            client = new DbxClientV2(config, "YOUR_DROPBOX_ACCESS_TOKEN");

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs on the background thread, as network calls must.
            download_version_file();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            File file_collage = new File(Main.path_csv + "/" + "CollageVersion.txt");
            File file_design = new File(Main.path_csv + "/" + "DesignVersion.txt");
            File file_poster = new File(Main.path_csv + "/" + "PosterVersion.txt");
            File file_background = new File(Main.path_csv + "/" + "BackGroundVersion.txt");
            File file_frame = new File(Main.path_csv + "/" + "FrameVersion.txt");
            File file_sticker = new File(Main.path_csv + "/" + "StickerVersion.txt");

            // The dialog is dismissed only when the collage version file exists.
            if (file_collage.exists()) {
                progressDialog.dismiss();

                BufferedReader br = null;
                StringBuilder sb = new StringBuilder();

                try {

                    String sCurrentLine;

                    br = new BufferedReader(new FileReader(file_collage));

                    // Each line is appended with a newline, which trim removes before parsing.
                    while ((sCurrentLine = br.readLine()) != null) {
                        sb.append(sCurrentLine);
                        sb.append('\n');

                    }
                } catch (IOException e) {
                } finally {
                    try {
                        if (br != null) br.close();
                    } catch (IOException ex) {
                    }
                }

                String string = sb.toString();

                // The whole file must be one integer once trimmed, so "5\n" gives 5; any other
                // text throws NumberFormatException on the main thread, outside every catch.
                int version = Integer.parseInt(string.trim());

                UpdateVersion updateVersion = databaseHandler.get_Version_Collage();
                int current_version = updateVersion.getCurrent_version();
                int update_version = updateVersion.getUpdate_version();

                Log.e("version", " : " + version + " : " + current_version + " : " + update_version);

                // Writes only on a change: a file holding 5 against a stored update of 4 stores 5,
                // which then differs from a current 4 and sets flag 0 on the next check.
                if (version != update_version) {
                    databaseHandler.update_Version_Collage_Update_Index(version, 1);
                }

            }

        }
    }

}
