/*
 * One row of collage_detail, and through DesignDetails one row of design_detail. addDetails
 * inserts the fields in constructor order, and DatabaseHandler reads them back by position 0 to 7.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * A collage layout: its category, the item id of its shapes, canvas size, the number of photos it takes and its thumbnail.
 */
public class CollageDetails {

    private int sno;
    private String category;
    /**
     * Key into the item table: the shapes of this layout are the item rows whose item_id equals
     * it.
     */
    private int itemID;
    /**
     * Together with canvasHeight, gives the coordinate space of the shapes; DesignView divides its
     * own pixel size by these values.
     */
    private double canvasWidth;
    private double canvasHeight;
    /**
     * Number of photos; getCollageDetailByInteger filters on it.
     */
    private int collageType;
    private String previewImage;
    private String previewImagePath;

    public CollageDetails(int sno, String category, int itemID, double canvasWidth, double canvasHeight, int collageType, String previewImage, String previewImagePath) {
        this.sno = sno;
        this.category = category;
        this.itemID = itemID;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.collageType = collageType;
        this.previewImage = previewImage;
        this.previewImagePath = previewImagePath;
    }

    public int getSno() {
        return sno;
    }

    public String getCategory() {
        return category;
    }

    public int getItemID() {
        return itemID;
    }

    public double getCanvasWidth() {
        return canvasWidth;
    }

    public double getCanvasHeight() {
        return canvasHeight;
    }

    public int getCollageType() {
        return collageType;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }
}
