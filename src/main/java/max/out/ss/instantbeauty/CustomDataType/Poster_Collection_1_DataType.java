/*
 * One row of poster_collection_1: a poster category with the URL and local path of its preview.
 * addPoster_Collection_1 writes the fields in constructor order, and getPoster_Collection_1 reads
 * them back by position.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * A poster category and its preview.
 */
public class Poster_Collection_1_DataType {

    private int id;
    /**
     * Matched by the category column of poster_collection_2 and poster_collection_3.
     */
    private int categoryID;
    private String categoryName;
    private String previewUrlPath;
    private String previewSdcardPath;

    public Poster_Collection_1_DataType(int id, int categoryID, String categoryName, String previewUrlPath, String previewSdcardPath) {
        this.id = id;
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.previewUrlPath = previewUrlPath;
        this.previewSdcardPath = previewSdcardPath;
    }

    public int getId() {
        return id;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPreviewUrlPath() {
        return previewUrlPath;
    }

    public String getPreviewSdcardPath() {
        return previewSdcardPath;
    }
}
