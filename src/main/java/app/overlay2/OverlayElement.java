/*
 * Base for overlay pieces that draw onto a canvas around a scanning rectangle; it holds an
 * alignment flag, a pixel size and a margin fixed at construction, and leaves draw to subclasses.
 */
package app.overlay2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

abstract public class OverlayElement {

    protected final boolean leftAligned;
    protected final int size;
    protected final int margin;

    public OverlayElement(boolean leftAligned, int size, int margin) {
        this.leftAligned = leftAligned;
        this.size = size;
        this.margin = margin;
    }

    /**
     * Subclasses read the two ints as x and y positions.
     */
    abstract public void draw(Context context, Canvas canvas, int xPoint, int width, Rect scanningRect);

    public int getMargin() {
        return margin;
    }

    public int getSize() {
        return size;
    }
}
