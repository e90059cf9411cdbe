/*
 * One row of frame_details; addFrameDetails writes its fields in constructor order, and categoryID
 * ties it to a frame category.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * One frame image of a category.
 */
public class FrameDetails {

    private int sno;
    /**
     * The same value as the categoryID of its Frame row.
     */
    private int categoryID;
    private String frameImage;
    private String frameImagePath;

    public FrameDetails(int sno, int categoryID, String frameImage, String frameImagePath) {
        this.sno = sno;
        this.categoryID = categoryID;
        this.frameImage = frameImage;
        this.frameImagePath = frameImagePath;
    }

    public int getSno() {
        return sno;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public String getFrameImagePath() {
        return frameImagePath;
    }
}
