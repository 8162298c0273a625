// Stand-in for the scanner SDK's rectangle of a button's place (not served by any registry): its position, absolute in dp or relative
// to the view, and its size in dp.
package geometry;

public class IntRect {
    public float x;
    public float y;
    public int width;
    public int height;

    public IntRect(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
