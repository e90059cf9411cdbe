/*
 * One row of poster_collection_3; getPoster_Collection_3 returns the slots of one poster, selected
 * by category and position, in insertion order.
 */
package max.out.ss.instantbeauty.CustomDataType;

/**
 * One photo slot of a poster, on the poster's 514 x 800 canvas; path is "Rectangle" or the numbers of its polygon.
 */
public class Poster_Collection_3_DataType {

    private int id;
    private int category;
    /**
     * Matches the position of the poster's layers in poster_collection_2.
     */
    private int position;
    /**
     * x, y, w and h are the slot's box, in the same canvas units as the polygon numbers.
     */
    private double x;
    private double y;
    private double w;
    private double h;
    private int isCenterInseted;
    private String path;
    private String imagePath;

    public Poster_Collection_3_DataType(int id, int category, int position, double x, double y, double w, double h, int isCenterInseted, String path, String imagePath) {
        this.id = id;
        this.category = category;
        this.position = position;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.isCenterInseted = isCenterInseted;
        this.path = path;
        this.imagePath = imagePath;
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

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getW() {
        return w;
    }

    public double getH() {
        return h;
    }

    public int getIsCenterInseted() {
        return isCenterInseted;
    }

    public String getPath() {
        return path;
    }

    public String getImagePath() {
        return imagePath;
    }
}
