/*
 * Shape geometry in the form DesignView consumes it. For a rectangle only the box is drawn;
 * otherwise the numbers in pathData are offset by shapeLeft and shapeTop. All values are in canvas
 * units that the view scales to pixels.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * One shape of a layout on its canvas: a rectangle, or the polygon of the numbers in pathData.
 */
public class ShapeInfo {

    private double shapeWidth;
    private double shapeHeight;
    private double shapeLeft;
    private double shapeTop;
    private String pathData;
    /**
     * Built from the text column is_rectangle and true only for "Yes".
     */
    private boolean isRect;
    /**
     * Built from the text column is_rotated and true only for "Yes".
     */
    private boolean isRotatable;

    public ShapeInfo(double shapeWidth, double shapeHeight, double shapeLeft, double shapeTop, String pathData, boolean isRect, boolean isRotatable) {
        this.shapeWidth = shapeWidth;
        this.shapeHeight = shapeHeight;
        this.shapeLeft = shapeLeft;
        this.shapeTop = shapeTop;
        this.pathData = pathData;
        this.isRect = isRect;
        this.isRotatable = isRotatable;
    }

    public double getShapeWidth() {
        return shapeWidth;
    }

    public double getShapeHeight() {
        return shapeHeight;
    }

    public double getShapeLeft() {
        return shapeLeft;
    }

    public double getShapeTop() {
        return shapeTop;
    }

    public String getPathData() {
        return pathData;
    }

    public boolean isRect() {
        return isRect;
    }
}
