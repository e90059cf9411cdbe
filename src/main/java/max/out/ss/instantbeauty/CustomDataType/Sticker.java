package max.out.ss.instantbeauty.CustomDataType;

/**
 * A sticker category and its preview; the same columns as a background category.
 */
public class Sticker extends Background {

    public Sticker(int sno, int categoryID, String categoryName, String previewImage, String previewImagePath, String itemType, double ratio, int itemCount) {
        super(sno, categoryID, categoryName, previewImage, previewImagePath, itemType, ratio, itemCount);
    }
}
