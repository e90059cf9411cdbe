/*
 * One row of sticker_details; addStickerDetails writes the fields in constructor order, and
 * getStickerDetailsByCategory reads them back by position for one categoryID.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * One sticker image of a category.
 */
public class StickerDetails {

    private int sno;
    private int categoryID;
    private String stickerImage;
    private String stickerImagePath;

    public StickerDetails(int sno, int categoryID, String stickerImage, String stickerImagePath) {
        this.sno = sno;
        this.categoryID = categoryID;
        this.stickerImage = stickerImage;
        this.stickerImagePath = stickerImagePath;
    }

    public int getSno() {
        return sno;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public String getStickerImagePath() {
        return stickerImagePath;
    }
}
