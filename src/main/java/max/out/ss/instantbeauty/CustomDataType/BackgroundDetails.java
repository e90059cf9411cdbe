/*
 * One row of background_details; addBackgroundDetails inserts the four fields in constructor order
 * as its columns.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * One background image of a category.
 */
public class BackgroundDetails {

    private int sno;
    /**
     * The same value as the categoryID of the owning Background row.
     */
    private int categoryID;
    private String backgroundImage;
    private String backgroundImagePath;

    public BackgroundDetails(int sno, int categoryID, String backgroundImage, String backgroundImagePath) {
        this.sno = sno;
        this.categoryID = categoryID;
        this.backgroundImage = backgroundImage;
        this.backgroundImagePath = backgroundImagePath;
    }

    public int getSno() {
        return sno;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }
}
