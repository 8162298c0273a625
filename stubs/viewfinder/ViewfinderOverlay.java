// Stand-in for the scanner SDK's viewfinder (not served by any registry): draws the scan area, a relative rectangle of the view, as a
// frame in the colour of the scanner's state, with a scanning indicator line while scanning is active.
package viewfinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.barcode.ui.BarcodePickerView;
import display.DisplayRotation;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewfinderOverlay {
    protected final Context context;
    protected final boolean expanded;
    protected final int style;
    protected RectF scanRect;
    protected RectF secondaryScanRect;
    protected int width, height;
    protected int cornerRadius;
    protected int lineWidth;
    protected boolean indicatorVisible;
    protected boolean scanningActive;
    protected boolean torchOn;
    protected Map<BarcodePickerView.ResultState, Integer> stateColors = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected ViewfinderOverlay(Context context, boolean expanded, ViewfinderOverlay previous, int style, RectF defaultRect) {
        this.context = context;
        this.expanded = expanded;
        this.style = style;
        this.scanRect = previous != null ? new RectF(previous.scanRect) : defaultRect;
        this.secondaryScanRect = previous != null ? new RectF(previous.secondaryScanRect) : new RectF(defaultRect);
        this.cornerRadius = previous != null ? previous.cornerRadius : DisplayRotation.dpToPx(context, 4);
        this.lineWidth = previous != null ? previous.lineWidth : DisplayRotation.dpToPx(context, 2);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void draw(Canvas canvas) {
        if (width == 0 || height == 0) return;
        RectF r = new RectF(scanRect.left * width, scanRect.top * height, scanRect.right * width, scanRect.bottom * height);
        Integer color = stateColors.get(BarcodePickerView.ResultState.values()[0]);
        paint.setColor(color != null ? color : Color.WHITE);
        paint.setStrokeWidth(lineWidth);
        canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);
        if (indicatorVisible && scanningActive) {
            canvas.drawLine(r.left, r.centerY(), r.right, r.centerY(), paint);
        }
    }

    public RectF getScanRect() { return scanRect; }
    public void setScanRect(RectF rect) { scanRect = rect; }
    public RectF getSecondaryScanRect() { return secondaryScanRect; }
    public void setSecondaryScanRect(RectF rect) { secondaryScanRect = rect; }
    public void setSize(int width, int height) { this.width = width; this.height = height; }
    public void setCornerRadius(int radius) { cornerRadius = radius; }
    public void setLineWidth(int width) { lineWidth = width; }
    public void setIndicatorVisible(boolean visible) { indicatorVisible = visible; }
    public void setScanningActive(boolean active) { scanningActive = active; }
    public void setTorchOn(boolean on) { torchOn = on; }
    public void setStateColors(Map<BarcodePickerView.ResultState, Integer> colors) { stateColors = new HashMap<>(colors); }
}
