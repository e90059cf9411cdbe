package max.out.ss.instantbeauty.CustomDataType;

/**
 * A random design; the same columns as a collage layout, its collage type being the design's type.
 */
public class DesignDetails extends CollageDetails {

    public DesignDetails(int sno, String category, int itemID, double canvasWidth, double canvasHeight, int designType, String previewImage, String previewImagePath) {
        super(sno, category, itemID, canvasWidth, canvasHeight, designType, previewImage, previewImagePath);
    }
}
