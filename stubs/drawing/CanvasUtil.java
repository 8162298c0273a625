// Stand-in for the scanner SDK's drawing helper (not served by any registry): a bitmap drawn into a box, turned by a quarter-turn angle
// about the box's corner, and mirrored where asked.
package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class CanvasUtil {
    private CanvasUtil() {}

    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public static void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, boolean mirrored, int rotation, int alphaOffset) {
        canvas.save();
        canvas.translate(x, y);
        if (rotation != 0) canvas.rotate(rotation);
        if (mirrored) canvas.scale(-1, 1, width / 2f, 0);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
        canvas.restore();
    }
}
