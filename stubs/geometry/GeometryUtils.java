// Stand-in for the scanner SDK's geometry helpers (not served by any registry) on relative rectangles (0 to 1).
package geometry;

import android.graphics.PointF;
import android.graphics.RectF;

public final class GeometryUtils {
    private GeometryUtils() {}

    /** The rectangle with its size scaled by mx and my about its centre. */
    public static RectF resize(RectF rect, float mx, float my) {
        float cx = rect.centerX(), cy = rect.centerY();
        float hw = rect.width() * mx / 2, hh = rect.height() * my / 2;
        return new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
    }

    /** The rectangle moved to have its centre at the point. */
    public static RectF centerAt(RectF rect, PointF center) {
        RectF r = new RectF(rect);
        r.offset(center.x - rect.centerX(), center.y - rect.centerY());
        return r;
    }
}
