/*
 * Mutable crop description: a top-left offset x and y, a width and height, and a rotation. The
 * constructors set nothing, only the offset, only the size with rotation, or all five values. Any
 * field a constructor skips stays 0 until a setter changes it.
 */
package media.model.encode;

public class CropParams {

    public int x;

    public int y;

    public int width;

    public int height;

    public int rotation;

    public CropParams() {
    }

    public CropParams(int x, int y) {
        this.x = x;
        this.y = y;
    }


    public CropParams(int x, int y, int width, int height, int rotation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * Leaves x and y at 0, which anchors the crop at the origin.
     */
    public CropParams(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }
}
