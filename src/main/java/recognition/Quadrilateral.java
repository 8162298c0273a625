/*
 * Holds the four corner points of a barcode location as Android Points copied from a native
 * quadrilateral; the no-argument constructor leaves all four corners at the origin.
 */
package recognition;

import android.graphics.Point;

import com.scandit.recognition.Native;

/*!
    \brief A class representing the location of a barcode in a processed image.
*/

public class Quadrilateral {
    public Point topLeft = new Point();
    public Point topRight = new Point();
    public Point bottomLeft = new Point();
    public Point bottomRight = new Point();

    public Quadrilateral() {
    }

    private void readPoint(long src, Point dest) {
        dest.x = Native.ScPoint_x_get(src);
        dest.y = Native.ScPoint_y_get(src);
    }

    /**
     * Copies values only and does not free the native struct; Barcode.getLocation deletes it right
     * after construction.
     */
    protected Quadrilateral(long nativePtr) {
        readPoint(Native.ScQuadrilateral_top_left_get(nativePtr), topLeft);
        readPoint(Native.ScQuadrilateral_top_right_get(nativePtr), topRight);
        readPoint(Native.ScQuadrilateral_bottom_left_get(nativePtr), bottomLeft);
        readPoint(Native.ScQuadrilateral_bottom_right_get(nativePtr), bottomRight);
    }
}
