/*
 * Runs on the IntentService worker thread. It first calls MainActivity.download_file, then reads
 * the six version files in a fixed order. A file that is missing, empty or not a number is
 * skipped, and that choice is made for each type on its own. A type's update index is written only
 * when the number read differs from the stored update version for that type.
 */
package max.out.ss.instantbeauty;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import max.out.ss.instantbeauty.Databbase.DatabaseHandler;

/**
 * Started by MainActivity (action SYNC) when a network is available: downloads the remote folder's
 * CSV and version files into Main.path_csv, then records each content type's new version as its
 * update index, so the next start's check_update imports that type from the CSV files.
 */
public class UpdationService extends IntentService {

    /** One version file per content type, in check_update's order. */
    static final String[] version_files = {"CollageVersion.txt", "DesignVersion.txt", "PosterVersion.txt",
            "BackGroundVersion.txt", "FrameVersion.txt", "StickerVersion.txt"};

    /**
     * Created in onHandleIntent, where the service is already a usable Context.
     */
    DatabaseHandler databaseHandler;

    public UpdationService() {
        super("UpdationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        databaseHandler = new DatabaseHandler(this);
        // Called before the loop, so the loop reads whatever this call leaves in Main.path_csv.
        MainActivity.download_file();

        // Index i chooses the switch case, so the order of version_files must match the order of
        // the cases.
        for (int i = 0; i < version_files.length; i++) {
            File file = new File(Main.path_csv, version_files[i]);
            if (!file.exists()) {
                continue;
            }
            int version;
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                // On an empty file readLine returns null, and the NullPointerException that
                // follows is caught below. trim lets " 7 " parse as 7.
                version = Integer.parseInt(br.readLine().trim());
                br.close();
            } catch (Exception e) {
                Log.e("version_file", " : " + file + " : " + e);
                continue;
            }

            switch (i) {
                case 0:
                    // For example, if the file reads 5 and the stored value is 4, this calls
                    // update(5, 1). An equal value writes nothing, so repeated runs with no new
                    // version leave the database unchanged.
                    if (version != databaseHandler.get_Version_Collage().getUpdate_version())
                        databaseHandler.update_Version_Collage_Update_Index(version, 1);
                    break;
                case 1:
                    if (version != databaseHandler.get_Version_Design().getUpdate_version())
                        databaseHandler.update_Version_Design_Update_Index(version, 1);
                    break;
                case 2:
                    if (version != databaseHandler.get_Version_PosterCollection().getUpdate_version())
                        databaseHandler.update_Version_PosterCollection_Update_Index(version, 1);
                    break;
                case 3:
                    if (version != databaseHandler.get_Version_Background().getUpdate_version())
                        databaseHandler.update_Version_Background_Update_Index(version, 1);
                    break;
                case 4:
                    if (version != databaseHandler.get_Version_Frame().getUpdate_version())
                        databaseHandler.update_Version_Frame_Update_Index(version, 1);
                    break;
                case 5:
                    if (version != databaseHandler.get_Version_Sticker().getUpdate_version())
                        databaseHandler.update_Version_Sticker_Update_Index(version, 1);
                    break;
            }
        }
    }
}
