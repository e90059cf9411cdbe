/*
 * One row of poster_collection_2, with its thirteen columns in constructor order.
 * getPoster_Collection_2_ByLayoutId returns the rows of a category sorted by position and then by
 * sequenceWise. As a result, the layers of one poster arrive together and in drawing order.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * One layer of a poster: an image (imageName, its URL in path, drawn with opacity) or a text; position is the poster's number in its category and sequenceWise the drawing order.
 */
public class Poster_Collection_2_DataType {

    private int id;
    /**
     * The category id shared with poster_collection_1 and poster_collection_3.
     */
    private int category;
    /**
     * Together with category, this selects the matching photo slots in poster_collection_3, so a
     * layer and its poster's slots share this value.
     */
    private int position;
    private String imageName;
    private String text;
    private String imageSdcardPath;
    private String textFont;
    private double rotationAngle;
    private double textSize;
    private int textColorCode;
    private String path;
    private double opacity;
    /**
     * The second sort key: rows with the same position come back in ascending order of this value.
     */
    private int sequenceWise;

    public Poster_Collection_2_DataType(int id, int category, int position, String imageName, String text, String imageSdcardPath, String textFont, double rotationAngle, double textSize, int textColorCode, String path, double opacity, int sequenceWise) {
        this.id = id;
        this.category = category;
        this.position = position;
        this.imageName = imageName;
        this.text = text;
        this.imageSdcardPath = imageSdcardPath;
        this.textFont = textFont;
        this.rotationAngle = rotationAngle;
        this.textSize = textSize;
        this.textColorCode = textColorCode;
        this.path = path;
        this.opacity = opacity;
        this.sequenceWise = sequenceWise;
    }

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public int getPosition() {
        return position;
    }

    public String getImageName() {
        return imageName;
    }

    public String getText() {
        return text;
    }

    public String getImageSdcardPath() {
        return imageSdcardPath;
    }

    public String getTextFont() {
        return textFont;
    }

    public double getRotationAngle() {
        return rotationAngle;
    }

    public double getTextSize() {
        return textSize;
    }

    public int getTextColorCode() {
        return textColorCode;
    }

    public String getPath() {
        return path;
    }

    public double getOpacity() {
        return opacity;
    }

    public int getSequenceWise() {
        return sequenceWise;
    }
}
