/*
 * Draws a logo bitmap picked for the screen density next to the scanning rectangle. The
 * constructor picks a resource and a color for the density, and LazyBitmap loads the bitmap the
 * first time draw asks for it. draw scales the bitmap to a 6 dp height and places it at the
 * rectangle's right side, rotated 270 degrees when left-aligned.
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

public class LogoOverlay extends OverlayElement {

    private final LazyBitmap logo;

    public LogoOverlay(Context context, boolean leftAligned) {
        // Size 40 dp and margin 12 dp; margin also offsets the right-aligned drawing.
        super(leftAligned, DisplayRotation.dpToPx(context, 40), DisplayRotation.dpToPx(context, 12));

        // Picks the logo variant matching the screen density.
        String logoName = "scandit_logo";
        // Each variant carries its own color value, which is passed on to LazyBitmap.
        int filterColor = -1267530629;
        // Thresholds on 2 dp in pixels: 7 or more picks the 3x asset, 3 to 6 picks 2x, and 2 or
        // less keeps the base asset.
        int scaledDensity = DisplayRotation.dpToPx(context, 2);
        if (scaledDensity > 6) {
            logoName = "scandit_logo3x";
            filterColor = -38891707;
        } else if (scaledDensity > 2) {
            logoName = "scandit_logo2x";
            filterColor = -1411821521;
        }
        this.logo = new LazyBitmap(
                ResourceUtil.getResourceId(context, logoName, "raw"),
                filterColor
        );
    }

    @Override
    public void draw(Context context, Canvas canvas, int xPosition, int yPosition, Rect scanningRect) {
        Bitmap bitmap2 = logo.getBitmap(context);
        if (bitmap2 == null) {
            // Nothing is drawn when the bitmap cannot be loaded.
            return;
        }
        int height = DisplayRotation.dpToPx(context, 6);
        // Width keeps the bitmap's aspect ratio: a 200 by 50 bitmap at a height of 12 px gives 48
        // px.
        int width = bitmap2.getWidth() * height / bitmap2.getHeight();

        if (leftAligned) {
            // Rotated 270 degrees, 5 dp to the right of the rectangle; the drawn width feeds the y
            // offset because the image is turned.
            CanvasUtil.drawBitmap(canvas, bitmap2, scanningRect.right + DisplayRotation.dpToPx(context, 5), yPosition - scanningRect.bottom + width, width, height, false, 270, 0);
        } else {
            // Right edge sits 2 dp plus margin inside the rectangle's right edge, vertically
            // centered on its bottom edge.
            CanvasUtil.drawBitmap(canvas, bitmap2, scanningRect.right + DisplayRotation.dpToPx(context, -2) - margin - width, scanningRect.bottom - (height / 2), width, height, false, 0, 0);
        }
    }
}
