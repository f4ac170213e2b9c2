package sk.minotra.jewelbubbles.util;

/**
 * A screen area: hit zone, text box or layout slot. Fields are public, so screens move it in place.
 */
public class Rectangle {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The left and top edges are inside, the right and bottom edges are not.
     */
    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public int getBottom() {
        return y + height;
    }

    public int getCenterX() {
        return x + (width >> 1);
    }

    public int getCenterY() {
        return y + (height >> 1);
    }
}
