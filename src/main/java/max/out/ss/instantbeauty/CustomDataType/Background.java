/*
 * Immutable row of the background table; through Frame and Sticker it also serves the frame and
 * sticker tables. DatabaseHandler.addCategory inserts the fields in constructor order as the
 * table's columns, and getSticker reads them back by position.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * A background category and its preview; frame and sticker categories have the same columns.
 */
public class Background {

    /**
     * Stored as the first column of the row.
     */
    private int sno;
    /**
     * Matched against the category_id column of the matching detail table.
     */
    private int categoryID;
    private String categoryName;
    private String previewImage;
    private String previewImagePath;
    private String itemType;
    private double ratio;
    private int itemCount;

    /**
     * The argument order equals the column order, which both the insert and the positional reads
     * rely on.
     */
    public Background(int sno, int categoryID, String categoryName, String previewImage, String previewImagePath, String itemType, double ratio, int itemCount) {
        this.sno = sno;
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.previewImage = previewImage;
        this.previewImagePath = previewImagePath;
        this.itemType = itemType;
        this.ratio = ratio;
        this.itemCount = itemCount;
    }

    public int getSno() {
        return sno;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }

    public String getItemType() {
        return itemType;
    }

    public double getRatio() {
        return ratio;
    }

    public int getItemCount() {
        return itemCount;
    }
}
