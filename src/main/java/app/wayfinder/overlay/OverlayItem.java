package app.wayfinder.overlay;

/**
 * An item of the overlay over a page: its bounds in the scroll view's coordinates. An item is either an
 * {@link AmenityOverlayItem} or an {@link OverlayGroup} of items.
 */
public class OverlayItem {

    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public OverlayItem(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
