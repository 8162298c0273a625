/*
 * Draws a tracking logo bitmap picked for the screen density, either near the top-right of the
 * view or beside the scanning rectangle's bottom edge. The constructor picks the resource, and
 * LazyBitmap loads it the first time draw asks for it. draw scales the bitmap to a 9 dp height and
 * chooses its position from the atBottom flag and the alignment.
 */
package app.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import drawing.CanvasUtil;
import app.platform.LazyBitmap;
import display.DisplayRotation;
import util.ResourceUtil;

public class TrackingLogoOverlay extends OverlayElement {

    private final LazyBitmap scaleMiniTrackingWatermark;
    private final boolean atBottom;

    public TrackingLogoOverlay(Context context, boolean atBottom) {
        // Size 120 dp and margin 12 dp; alignment is fixed to not left-aligned.
        super(false, DisplayRotation.dpToPx(context, 120), DisplayRotation.dpToPx(context, 12));

        String logoSize = "scandit_tracking_logo";
        // Same density thresholds as the plain logo overlay: 7 px or more picks 3x, 3 to 6 picks
        // 2x; no color value is passed here.
        int scaledDensity = DisplayRotation.dpToPx(context, 2);
        if (scaledDensity > 6) {
            logoSize = "scandit_tracking_logo3x";
        } else if (scaledDensity > 2) {
            logoSize = "scandit_tracking_logo2x";
        }
        this.atBottom = atBottom;
        this.scaleMiniTrackingWatermark = new LazyBitmap(ResourceUtil.getResourceId(context, logoSize, "raw"));
    }

    @Override
    public void draw(Context context, Canvas canvas, int xPosition, int yPosition, Rect scanningRect) {
        Bitmap bitmap = scaleMiniTrackingWatermark.getBitmap(context);
        if (bitmap == null) {
            return;
        }
        int height = DisplayRotation.dpToPx(context, 9);
        // Width keeps the aspect ratio at the 9 dp height, using integer division.
        int size2 = bitmap.getWidth() * height / bitmap.getHeight();
        if (!atBottom) {
            // The right edge sits 2 dp plus margin left of 95 percent of xPosition, 110 dp above
            // yPosition; for xPosition 1000 that point is 950.
            CanvasUtil.drawBitmap(canvas, bitmap, (int) (xPosition * 0.95) + DisplayRotation.dpToPx(context, -2) - margin - size2,
                    yPosition - DisplayRotation.dpToPx(context, 110), size2, height, false, 0, 0);
        } else if (leftAligned) {
            CanvasUtil.drawBitmap(canvas, bitmap, scanningRect.right + DisplayRotation.dpToPx(context, 5), yPosition - scanningRect.bottom + size2, size2, height, false, 270, 0);
        } else {
            // Right edge 2 dp plus margin inside the rectangle's right edge, centered vertically
            // on its bottom edge.
            CanvasUtil.drawBitmap(canvas, bitmap, scanningRect.right + DisplayRotation.dpToPx(context, -2) - margin - size2, scanningRect.bottom
                    - (height / 2), size2, height, false, 0, 0);
        }
    }
}
