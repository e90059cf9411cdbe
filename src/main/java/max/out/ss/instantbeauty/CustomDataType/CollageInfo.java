/*
 * Pairs a layout's canvas size with the ShapeInfo array loaded for its item id; DesignView scales
 * shape coordinates by its pixel size divided by the canvas size.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * A layout ready to draw: its canvas size and its shapes.
 */
public class CollageInfo {

    private int sno;
    private String category;
    private double canvasWidth;
    private double canvasHeight;
    /**
     * The array is kept as passed in; its order is the drawing order and decides which photo index
     * fills each shape.
     */
    private ShapeInfo[] shapeInfo;

    public CollageInfo(int sno, String category, double canvasWidth, double canvasHeight, ShapeInfo[] shapeInfo) {
        this.sno = sno;
        this.category = category;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.shapeInfo = shapeInfo;
    }

    public double getCanvasWidth() {
        return canvasWidth;
    }

    public double getCanvasHeight() {
        return canvasHeight;
    }

    public ShapeInfo[] getShapeInfo() {
        return shapeInfo;
    }
}
