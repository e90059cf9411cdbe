/*
 * Wraps the content database that the app installs. createDataBase copies a prepared file into the
 * database folder, and helpers then insert, delete and read the rows of the collage, design,
 * poster, background, frame and sticker tables. Every write goes through insert, delete or execSQL
 * on getWritableDatabase. Every read goes through query, which turns its arguments into strings
 * for rawQuery. Reads map columns by position, so each table's column order must match the
 * matching constructor. The version helpers change nothing, and report 0 and 0, until the database
 * file exists.
 */
package max.out.ss.instantbeauty.Databbase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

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
import max.out.ss.instantbeauty.CustomDataType.ShapeInfo;
import max.out.ss.instantbeauty.CustomDataType.Sticker;
import max.out.ss.instantbeauty.CustomDataType.StickerDetails;
import max.out.ss.instantbeauty.CustomDataType.UpdateVersion;
import max.out.ss.instantbeauty.Main;

/**
 * The content database. It is not created here: MainActivity decrypts the bundled copy into
 * Main.path and createDataBase installs it (its schema: assets/shape_collage_database.sql).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Used both as the installed file name and as the name of the prepared copy read from
     * Main.path.
     */
    public static final String DATABASE_NAME = "shape_collage_database";
    private static final int DATABASE_VERSION = 1;

    /**
     * Kept to find the database path in createDataBase and installed.
     */
    private Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Left empty, like onUpgrade, so the helper neither builds nor migrates tables; the schema
     * comes entirely from the copied file, and createDataBase must run before any open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies the decrypted database from Main.path into the app's database folder, unless one is
     * installed already.
     */
    public void createDataBase() throws IOException {
        // An existing file stops the copy, so a newer prepared file in Main.path does not replace
        // an installed database.
        File installed = context.getDatabasePath(DATABASE_NAME);
        if (installed.exists()) {
            return;
        }
        // Creates the databases folder, which may not exist before the first open.
        installed.getParentFile().mkdirs();
        InputStream in = new FileInputStream(new File(Main.path, DATABASE_NAME));
        OutputStream out = new FileOutputStream(installed);
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream; a
        // FileInputStream read into a non-empty buffer returns 0 only at that end, so the loop
        // copies the whole file.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.flush();
        out.close();
        in.close();
    }

    /**
     * getWritableDatabase opens the file, and the helper keeps that connection for the later
     * calls.
     */
    public void openDataBase() {
        getWritableDatabase();
    }

    /**
     * Builds one placeholder per value, so three values give "?,?,?". The values are then bound by
     * execSQL rather than spliced into the SQL. No column list is given, so the number and order
     * of values must match the table's columns.
     */
    private void insert(String table, Object... values) {
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < values.length; i++) {
            marks.append(",?");
        }
        // Only the table name is concatenated; every caller here passes a fixed name.
        getWritableDatabase().execSQL("INSERT INTO " + table + " VALUES (" + marks + ")", values);
    }

    private void delete(String table) {
        // Removes every row but keeps the table.
        getWritableDatabase().execSQL("DELETE FROM " + table);
    }

    /**
     * Each argument becomes its String.valueOf text, so item id 12 is bound as "12", filling the ?
     * marks in order.
     */
    private Cursor query(String sql, Object... args) {
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    // ---- collages and designs

    private void addDetails(String table, ArrayList<? extends CollageDetails> details) {
        // Serves both collage_detail and design_detail, because DesignDetails extends
        // CollageDetails; it inserts eight values per element, one statement at a time.
        for (CollageDetails c : details) {
            insert(table, c.getSno(), c.getCategory(), c.getItemID(), c.getCanvasWidth(), c.getCanvasHeight(), c.getCollageType(), c.getPreviewImage(), c.getPreviewImagePath());
        }
    }

    private void addItems(String table, ArrayList<? extends CollageItem> items) {
        // Serves collage_item and design_item alike; it inserts nine values per shape in
        // CollageItem's column order.
        for (CollageItem c : items) {
            insert(table, c.getSno(), c.getItemID(), c.getPathData(), c.getShapeLeft(), c.getShapeTop(), c.getShapeWidth(), c.getShapeHeight(), c.getIsRectangle(), c.getIsRotated());
        }
    }

    public void addCollageDetail(ArrayList<CollageDetails> collageDetails) {
        addDetails("collage_detail", collageDetails);
    }

    public void addCollageItem(ArrayList<CollageItem> collageItems) {
        addItems("collage_item", collageItems);
    }

    public void addDesignDetail(ArrayList<DesignDetails> designDetails) {
        addDetails("design_detail", designDetails);
    }

    public void addDesignItem(ArrayList<DesignItem> designItems) {
        addItems("design_item", designItems);
    }

    public void delete_collage_detail() {
        delete("collage_detail");
    }

    public void delete_collage_item() {
        delete("collage_item");
    }

    public void delete_design_detail() {
        delete("design_detail");
    }

    public void delete_design_item() {
        delete("design_item");
    }

    /**
     * Maps columns 0 to 7 by position onto the constructor, then closes the cursor; an empty
     * result gives an empty list.
     */
    private ArrayList<CollageDetails> collageDetails(Cursor cursor) {
        ArrayList<CollageDetails> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new CollageDetails(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getDouble(3), cursor.getDouble(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7)));
        }
        cursor.close();
        return list;
    }

    /** The category names in the order their first layout was stored. */
    public String[] get_complete_collage_cat() {
        // Grouping with ORDER BY MIN(rowid) lists each category once, in the order of its first
        // stored row: rows A, B, A, C give A, B, C.
        Cursor cursor = query("SELECT category FROM collage_detail GROUP BY category ORDER BY MIN(rowid)");
        // getCount sizes the array before iterating, and i advances once per row moved to.
        String[] categories = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            categories[i] = cursor.getString(0);
        }
        cursor.close();
        return categories;
    }

    public ArrayList<CollageDetails> getCollageDetailByIndex(String category) {
        // Ordering by rowid keeps the layouts of the category in insertion order.
        return collageDetails(query("SELECT * FROM collage_detail WHERE category = ? ORDER BY rowid", category));
    }

    /** The layouts that take the given number of photos. */
    public ArrayList<CollageDetails> getCollageDetailByInteger(int collageType) {
        // The int is bound as its text, for example 3 as "3".
        return collageDetails(query("SELECT * FROM collage_detail WHERE collage_type = ? ORDER BY rowid", collageType));
    }

    public CollageDetails getSingleCollageDetail(int itemID) {
        // Returns the first matching row, or null when item_id matches nothing.
        ArrayList<CollageDetails> list = collageDetails(query("SELECT * FROM collage_detail WHERE item_id = ?", itemID));
        return list.isEmpty() ? null : list.get(0);
    }

    public void updateCollageThumbPath(String path, String previewImage) {
        // Updates every row whose preview_image equals the given name, so rows sharing that name
        // all receive the path.
        getWritableDatabase().execSQL("UPDATE collage_detail SET preview_image_path = ? WHERE preview_image = ?", new Object[]{path, previewImage});
    }

    public ArrayList<CollageItem> getCollageItemByIndex(int itemID) {
        ArrayList<CollageItem> list = new ArrayList<>();
        // Reads nine columns by position, in the order of CollageItem's constructor.
        Cursor cursor = query("SELECT * FROM collage_item WHERE item_id = ? ORDER BY rowid", itemID);
        while (cursor.moveToNext()) {
            list.add(new CollageItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getDouble(3), cursor.getDouble(4), cursor.getDouble(5), cursor.getDouble(6), cursor.getString(7), cursor.getString(8)));
        }
        cursor.close();
        return list;
    }

    /**
     * Collage shapes and design shapes are read the same way, each from its own table.
     */
    public ShapeInfo[] getShapeInfoByIndex(int itemID) {
        return shapeInfo("collage_item", itemID);
    }

    public ShapeInfo[] getDesignShapeInfoByIndex(int itemID) {
        return shapeInfo("design_item", itemID);
    }

    private ShapeInfo[] shapeInfo(String table, int itemID) {
        // Columns are named explicitly, so the ShapeInfo arguments do not depend on the table's
        // column order. Ordering by rowid keeps the stored shape order, which pairs shape i with
        // photo i in DesignView.
        Cursor cursor = query("SELECT shape_width, shape_height, shape_left, shape_top, path_data, is_rectangle, is_rotated FROM " + table + " WHERE item_id = ? ORDER BY rowid", itemID);
        ShapeInfo[] shapeInfo = new ShapeInfo[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            // Only the exact string "Yes" gives true; "yes", "No" and null give false.
            shapeInfo[i] = new ShapeInfo(cursor.getDouble(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getDouble(3), cursor.getString(4), "Yes".equals(cursor.getString(5)), "Yes".equals(cursor.getString(6)));
        }
        cursor.close();
        return shapeInfo;
    }

    /** The design category names in the order their first design was stored. */
    public ArrayList<String> get_complete_design_cat() {
        ArrayList<String> list = new ArrayList<>();
        // The same grouping as get_complete_collage_cat, returned as a list instead of an array.
        Cursor cursor = query("SELECT category FROM design_detail GROUP BY category ORDER BY MIN(rowid)");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public ArrayList<DesignDetails> getDesignDetailByIndex(String category) {
        ArrayList<DesignDetails> list = new ArrayList<>();
        Cursor cursor = query("SELECT * FROM design_detail WHERE category = ? ORDER BY rowid", category);
        while (cursor.moveToNext()) {
            // Reads the same eight columns as collageDetails, but builds DesignDetails so callers
            // get the subtype.
            list.add(new DesignDetails(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getDouble(3), cursor.getDouble(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7)));
        }
        cursor.close();
        return list;
    }

    // ---- posters

    public void addPoster_Collection_1(ArrayList<Poster_Collection_1_DataType> posters) {
        for (Poster_Collection_1_DataType p : posters) {
            // Five values per poster category, in the column order of poster_collection_1.
            insert("poster_collection_1", p.getId(), p.getCategoryID(), p.getCategoryName(), p.getPreviewUrlPath(), p.getPreviewSdcardPath());
        }
    }

    public void addPoster_Collection_2(Poster_Collection_2_DataType p) {
        // Thirteen values in the column order of poster_collection_2.
        insert("poster_collection_2", p.getId(), p.getCategory(), p.getPosition(), p.getImageName(), p.getText(), p.getImageSdcardPath(), p.getTextFont(), p.getRotationAngle(), p.getTextSize(), p.getTextColorCode(), p.getPath(), p.getOpacity(), p.getSequenceWise());
    }

    public void addPoster_Collection_3(Poster_Collection_3_DataType p) {
        // Ten values in the column order of poster_collection_3.
        insert("poster_collection_3", p.getId(), p.getCategory(), p.getPosition(), p.getX(), p.getY(), p.getW(), p.getH(), p.getIsCenterInseted(), p.getPath(), p.getImagePath());
    }

    public void delete_poster_collection_1() {
        delete("poster_collection_1");
    }

    public void delete_poster_collection_2() {
        delete("poster_collection_2");
    }

    public void delete_poster_collection_3() {
        delete("poster_collection_3");
    }

    public ArrayList<Poster_Collection_1_DataType> getPoster_Collection_1() {
        ArrayList<Poster_Collection_1_DataType> list = new ArrayList<>();
        Cursor cursor = query("SELECT * FROM poster_collection_1 ORDER BY rowid");
        while (cursor.moveToNext()) {
            list.add(new Poster_Collection_1_DataType(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return list;
    }

    /** Every layer of the category's posters, poster by poster, each in its drawing order. */
    public ArrayList<Poster_Collection_2_DataType> getPoster_Collection_2_ByLayoutId(int category) {
        ArrayList<Poster_Collection_2_DataType> list = new ArrayList<>();
        // Sorted by position and then by sequence_wise, so rows with (position, sequence) of
        // (2,1), (1,2) and (1,1) come back as (1,1), (1,2), (2,1).
        Cursor cursor = query("SELECT * FROM poster_collection_2 WHERE category = ? ORDER BY position, sequence_wise", category);
        while (cursor.moveToNext()) {
            list.add(new Poster_Collection_2_DataType(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getDouble(7), cursor.getDouble(8), cursor.getInt(9), cursor.getString(10), cursor.getDouble(11), cursor.getInt(12)));
        }
        cursor.close();
        return list;
    }

    /** The photo slots of one poster. */
    public ArrayList<Poster_Collection_3_DataType> getPoster_Collection_3(int category, int position) {
        ArrayList<Poster_Collection_3_DataType> list = new ArrayList<>();
        // The two arguments fill the two placeholders in order: category, then position.
        Cursor cursor = query("SELECT * FROM poster_collection_3 WHERE category = ? AND position = ? ORDER BY rowid", category, position);
        while (cursor.moveToNext()) {
            list.add(new Poster_Collection_3_DataType(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getDouble(3), cursor.getDouble(4), cursor.getDouble(5), cursor.getDouble(6), cursor.getInt(7), cursor.getString(8), cursor.getString(9)));
        }
        cursor.close();
        return list;
    }

    // ---- backgrounds, frames and stickers

    private void addCategory(String table, Background b) {
        // Background, frame and sticker tables share these eight columns; Frame and Sticker are
        // Background subclasses, so one helper serves all three.
        insert(table, b.getSno(), b.getCategoryID(), b.getCategoryName(), b.getPreviewImage(), b.getPreviewImagePath(), b.getItemType(), b.getRatio(), b.getItemCount());
    }

    public void addBackground(Background b) {
        addCategory("background", b);
    }

    public void addBackgroundDetails(BackgroundDetails b) {
        // Four values in the column order of background_details; the frame and sticker detail
        // inserts below follow the same shape.
        insert("background_details", b.getSno(), b.getCategoryID(), b.getBackgroundImage(), b.getBackgroundImagePath());
    }

    public void addFrame(Frame f) {
        addCategory("frame", f);
    }

    public void addFrameDetails(FrameDetails f) {
        insert("frame_details", f.getSno(), f.getCategoryID(), f.getFrameImage(), f.getFrameImagePath());
    }

    public void addSticker(Sticker s) {
        addCategory("sticker", s);
    }

    public void addStickerDetails(StickerDetails s) {
        insert("sticker_details", s.getSno(), s.getCategoryID(), s.getStickerImage(), s.getStickerImagePath());
    }

    public void delete_background() {
        delete("background");
    }

    public void delete_background_details() {
        delete("background_details");
    }

    public void delete_frame() {
        delete("frame");
    }

    public void delete_frame_details() {
        delete("frame_details");
    }

    public void delete_sticker() {
        delete("sticker");
    }

    public void delete_sticker_details() {
        delete("sticker_details");
    }

    public ArrayList<Sticker> getSticker() {
        ArrayList<Sticker> list = new ArrayList<>();
        Cursor cursor = query("SELECT * FROM sticker ORDER BY rowid");
        while (cursor.moveToNext()) {
            // Built as Sticker so callers get the subtype; columns are read by position in
            // Background's constructor order.
            list.add(new Sticker(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getDouble(6), cursor.getInt(7)));
        }
        cursor.close();
        return list;
    }

    public ArrayList<StickerDetails> getStickerDetailsByCategory(int categoryID) {
        ArrayList<StickerDetails> list = new ArrayList<>();
        // Only the rows of one category, in insertion order.
        Cursor cursor = query("SELECT * FROM sticker_details WHERE category_id = ? ORDER BY rowid", categoryID);
        while (cursor.moveToNext()) {
            list.add(new StickerDetails(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }

    // ---- update indexes: one row, id 1, per content type

    /** Before the bundled database is installed there is nothing to update. */
    private boolean installed() {
        // Checks the file alone without opening the database, so a version check before install
        // does not create an empty database.
        return context.getDatabasePath(DATABASE_NAME).exists();
    }

    private UpdateVersion getVersion(String table) {
        // Before install, reports 0 and 0, which are equal, so no update appears pending.
        if (!installed()) {
            return new UpdateVersion(0, 0);
        }
        // Only the row with id 1 is read; a missing row also gives 0 and 0.
        Cursor cursor = query("SELECT current_index, update_index FROM " + table + " WHERE id = 1");
        UpdateVersion version = cursor.moveToFirst() ? new UpdateVersion(cursor.getInt(0), cursor.getInt(1)) : new UpdateVersion(0, 0);
        cursor.close();
        return version;
    }

    private void setIndex(String table, String column, int value, int id) {
        if (!installed()) {
            return;
        }
        // The table and column are concatenated from the fixed strings of the public wrappers,
        // while value and id are bound; an id that matches no row changes nothing.
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + column + " = ? WHERE id = ?", new Object[]{value, id});
    }

    /**
     * Each content type has its own version table with current_index and update_index columns.
     */
    public UpdateVersion get_Version_Collage() {
        return getVersion("collage_version");
    }

    public UpdateVersion get_Version_Design() {
        return getVersion("design_version");
    }

    public UpdateVersion get_Version_PosterCollection() {
        return getVersion("poster_collection_version");
    }

    public UpdateVersion get_Version_Background() {
        return getVersion("background_version");
    }

    public UpdateVersion get_Version_Frame() {
        return getVersion("frame_version");
    }

    public UpdateVersion get_Version_Sticker() {
        return getVersion("sticker_version");
    }

    /**
     * Setters for current_index; the update_index setters below differ only in the column they
     * write.
     */
    public void update_Version_Collage_Current_Index(int version, int id) {
        setIndex("collage_version", "current_index", version, id);
    }

    public void update_Version_Design_Current_Index(int version, int id) {
        setIndex("design_version", "current_index", version, id);
    }

    public void update_Version_PosterCollection_Current_Index(int version, int id) {
        setIndex("poster_collection_version", "current_index", version, id);
    }

    public void update_Version_Background_Current_Index(int version, int id) {
        setIndex("background_version", "current_index", version, id);
    }

    public void update_Version_Frame_Current_Index(int version, int id) {
        setIndex("frame_version", "current_index", version, id);
    }

    public void update_Version_Sticker_Current_Index(int version, int id) {
        setIndex("sticker_version", "current_index", version, id);
    }

    public void update_Version_Collage_Update_Index(int version, int id) {
        setIndex("collage_version", "update_index", version, id);
    }

    public void update_Version_Design_Update_Index(int version, int id) {
        setIndex("design_version", "update_index", version, id);
    }

    public void update_Version_PosterCollection_Update_Index(int version, int id) {
        setIndex("poster_collection_version", "update_index", version, id);
    }

    public void update_Version_Background_Update_Index(int version, int id) {
        setIndex("background_version", "update_index", version, id);
    }

    public void update_Version_Frame_Update_Index(int version, int id) {
        setIndex("frame_version", "update_index", version, id);
    }

    public void update_Version_Sticker_Update_Index(int version, int id) {
        setIndex("sticker_version", "update_index", version, id);
    }
}
