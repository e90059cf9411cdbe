package max.out.ss.instantbeauty.CustomDataType;

/**
 * One shape of a random design; the same columns as a collage layout's shape.
 */
public class DesignItem extends CollageItem {

    public DesignItem(int sno, int itemID, String pathData, double shapeLeft, double shapeTop, double shapeWidth, double shapeHeight, String isRectangle, String isRotated) {
        super(sno, itemID, pathData, shapeLeft, shapeTop, shapeWidth, shapeHeight, isRectangle, isRotated);
    }
}
