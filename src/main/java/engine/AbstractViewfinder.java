package engine;

import android.content.Context;
import android.graphics.PointF;

import app.view.ScanOverlayView;

/**
 * An abstract overlay displayed on top of the camera view live preview.
 */
public abstract class AbstractViewfinder extends ScanOverlayView {
    public AbstractViewfinder(Context context) {
        super(context);
    }

    /**
     * Updates the result view with the information from the {@link ItemTracker}
     *
     * @param results the {@link ItemTracker} containing the information about the current
     *                video frame and the scanned codes.
     */
    public abstract void showResult(ItemTracker results);

    /**
     * Sets the background margins according to the size of the image on the screen.
     *
     * @param left   horizontal margin
     * @param bottom vertical margin
     */
    public abstract void setViewSize(int left, int bottom);

    /**
     * Returns a text explaining why the camera permission is missing.
     */
    public abstract String getMissingCameraPermissionInfoText();

    /**
     * @param changedFrom    the settings currently in effect for the viewfinder.
     */
    public abstract void setSettings(app.view.ScanConfig changedFrom);

    /**
     * ScanViewImpl forwards its setter here unchanged.
     */
    public abstract void setAutoFocusOnTapEnabled(boolean isAutoFocusOnTapEnabled);

    public abstract void setPinchToZoomEnabled(boolean isPinchToZoomEnabled);

    /**
     * Driven by engine page states: true for 1 and 4, false for 0, 2 and 3.
     */
    public abstract void setScanningActive(boolean active);

    /**
     * Called with the point of interest when ScanViewImpl is built and on every settings update.
     */
    public abstract void setViewfinderCenter(PointF pointOfInterest);
}
