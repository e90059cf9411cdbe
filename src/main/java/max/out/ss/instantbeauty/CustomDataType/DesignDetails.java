package max.out.ss.instantbeauty.CustomDataType;

/**
 * A random design: its category, the item id of its shapes, canvas size, its type and its thumbnail.
 */
public class DesignDetails {

    private int sno;
    private String category;
    private int itemID;
    private double canvasWidth;
    private double canvasHeight;
    private int designType;
    private String previewImage;
    private String previewImagePath;

    public DesignDetails(int sno, String category, int itemID, double canvasWidth, double canvasHeight, int designType, String previewImage, String previewImagePath) {
        this.sno = sno;
        this.category = category;
        this.itemID = itemID;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.designType = designType;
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

    public int getDesignType() {
        return designType;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }
}
