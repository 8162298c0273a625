// Stand-in for the scanner SDK's lazily loaded bitmap (not served by any registry): a raw image resource, decoded on first use and tinted
// by a filter colour where one is given; none where the app has no such resource.
package app.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class LazyBitmap {
    private final int resourceId;
    private final Integer filterColor;
    private Bitmap bitmap;

    public LazyBitmap(int resourceId) { this(resourceId, null); }

    public LazyBitmap(int resourceId, Integer filterColor) {
        this.resourceId = resourceId;
        this.filterColor = filterColor;
    }

    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0) {
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resourceId);
            if (decoded != null && filterColor != null) {
                Bitmap tinted = Bitmap.createBitmap(decoded.getWidth(), decoded.getHeight(), Bitmap.Config.ARGB_8888);
                Paint p = new Paint();
                p.setColorFilter(new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_IN));
                new Canvas(tinted).drawBitmap(decoded, 0, 0, p);
                decoded = tinted;
            }
            bitmap = decoded;
        }
        return bitmap;
    }
}
