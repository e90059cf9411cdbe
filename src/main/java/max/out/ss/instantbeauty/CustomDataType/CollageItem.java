/*
 * One row of collage_item, and through DesignItem one row of design_item, in column order;
 * addItems writes it and getCollageItemByIndex reads it back by position.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * One shape of a collage layout; isRectangle and isRotated hold "Yes" or "No".
 */
public class CollageItem {

    private int sno;
    /**
     * Several rows share an itemID; together they are the shapes of one layout.
     */
    private int itemID;
    /**
     * Text whose numbers, read as x y pairs offset by shapeLeft and shapeTop, give the polygon
     * when the shape is not a rectangle.
     */
    private String pathData;
    private double shapeLeft;
    private double shapeTop;
    private double shapeWidth;
    private double shapeHeight;
    /**
     * Stored as text; DatabaseHandler.shapeInfo turns exactly "Yes" into true, and any other
     * value, null included, into false.
     */
    private String isRectangle;
    private String isRotated;

    public CollageItem(int sno, int itemID, String pathData, double shapeLeft, double shapeTop, double shapeWidth, double shapeHeight, String isRectangle, String isRotated) {
        this.sno = sno;
        this.itemID = itemID;
        this.pathData = pathData;
        this.shapeLeft = shapeLeft;
        this.shapeTop = shapeTop;
        this.shapeWidth = shapeWidth;
        this.shapeHeight = shapeHeight;
        this.isRectangle = isRectangle;
        this.isRotated = isRotated;
    }

    public int getSno() {
        return sno;
    }

    public int getItemID() {
        return itemID;
    }

    public String getPathData() {
        return pathData;
    }

    public double getShapeLeft() {
        return shapeLeft;
    }

    public double getShapeTop() {
        return shapeTop;
    }

    public double getShapeWidth() {
        return shapeWidth;
    }

    public double getShapeHeight() {
        return shapeHeight;
    }

    public String getIsRectangle() {
        return isRectangle;
    }

    public String getIsRotated() {
        return isRotated;
    }
}
