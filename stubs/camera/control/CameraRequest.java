// Stand-in for the scanner SDK's camera focus request (part of the SDK's camera layer, which no registry serves):
// what the focus state machines ask of the camera, with only the fields and members that the tree uses.
package camera.control;

import android.graphics.PointF;

import java.util.Objects;

/**
 * Holds a camera focus request in public mutable fields that start at IGNORE, false, zero or null.
 * forLensPosition builds a FIXED_DISTANCE request with applyFocus set. FocusArea keeps a
 * rectangle's origin and size and derives its right and bottom edges from them.
 */
public class CameraRequest {

    public enum FocusMode { IGNORE, OFF, AUTO, CONTINUOUS, MACRO, INFINITY, FIXED_DISTANCE }

    /** A focus area in relative coordinates (0 to 1). */
    public static final class FocusArea {
        private final float x, y, width, height;

        public FocusArea(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public float getX() { return x; }
        public float getY() { return y; }
        public float getWidth() { return width; }
        public float getHeight() { return height; }
        public float getLeft() { return x; }
        public float getTop() { return y; }
        public float getRight() { return x + width; }
        public float getBottom() { return y + height; }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof FocusArea)) return false;
            FocusArea a = (FocusArea) o;
            return a.x == x && a.y == y && a.width == width && a.height == height;
        }

        @Override
        public int hashCode() { return Objects.hash(x, y, width, height); }

        @Override
        public String toString() { return "FocusArea(" + x + ", " + y + ", " + width + ", " + height + ")"; }
    }

    public FocusMode focusMode = FocusMode.IGNORE;
    public FocusArea focusArea;
    public PointF focusPoint;
    public float focusDistance;
    public boolean relativeDistance;
    public boolean triggerFocus;
    public boolean triggerAutoFocus;
    public boolean manualFocus;
    public boolean applyFocus;
    public boolean force;

    public static CameraRequest forLensPosition(float position, boolean relative) {
        CameraRequest r = new CameraRequest();
        r.focusMode = FocusMode.FIXED_DISTANCE;
        r.focusDistance = position;
        r.relativeDistance = relative;
        r.applyFocus = true;
        return r;
    }

    public boolean hasFocusArea() { return focusArea != null; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraRequest)) return false;
        CameraRequest r = (CameraRequest) o;
        return r.focusMode == focusMode && Objects.equals(r.focusArea, focusArea) && Objects.equals(r.focusPoint, focusPoint)
                && r.focusDistance == focusDistance && r.relativeDistance == relativeDistance && r.triggerFocus == triggerFocus
                && r.triggerAutoFocus == triggerAutoFocus && r.manualFocus == manualFocus && r.applyFocus == applyFocus && r.force == force;
    }

    @Override
    public int hashCode() { return Objects.hash(focusMode, focusArea, focusDistance, triggerFocus, triggerAutoFocus); }
}
