/*
 * Sets digital zoom as a centered SCALER_CROP_REGION on the repeating request, as a camera-bound
 * adjuster. Zoom comes either as a percentage or as a 0..1 ratio of the camera's maximum digital
 * zoom. Each setter records which form applies and registers, and apply turns that into a crop
 * rectangle over the active array.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ZoomController extends CameraBoundAdjuster {
    /**
     * Fraction from no zoom (0) to the maximum digital zoom (1); Camera2Controller.getZoomRatio
     * reads it directly.
     */
    float zoomRatio;
    private boolean usePercent;
    /**
     * Zoom factor times 100, so 250 means 2.5x.
     */
    private int zoomPercent ;
    private boolean forceMinimumCrop = false;

    @Override
    protected void apply(CameraController controller) {
        CameraCharacteristics characteristics = getCamera().getCharacteristics();

        float maxCropping = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

        // Example: a maximum of 4 and a ratio of 0.5 give 1 + 3 × 0.5 = 2.5, and a percent of 250
        // also gives 2.5. The result is capped at the maximum, and any value at or below 1 keeps
        // the full frame.
        float desiredCropping = usePercent ?
                (this.zoomPercent / 100.0f)
                :
                1.0F + (maxCropping - 1.0F) * this.zoomRatio;
        float appliedCropping = Math.min(maxCropping, desiredCropping);

        Rect fullFrameRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int cropWidth = fullFrameRect.width();
        int cropHeight = fullFrameRect.height();
        int left = fullFrameRect.left;
        int top = fullFrameRect.top;
        // Example: a 4000×3000 active array at 2.5 gives a 1600×1200 crop at left 1200 and top
        // 900.
        if (appliedCropping > 1.0f) {
            cropWidth = (int) (fullFrameRect.width() / appliedCropping);
            cropHeight = (int) (fullFrameRect.height() / appliedCropping);
            left = (fullFrameRect.width() - cropWidth) / 2;
            top = (fullFrameRect.height() - cropHeight) / 2;
        }
        // Shrink an uncropped region slightly when a minimum crop is forced.
        if (forceMinimumCrop && left == fullFrameRect.left && top == fullFrameRect.top && cropWidth == fullFrameRect.width() && cropHeight == fullFrameRect.height()) {
            // Insets the region by 16 pixels on each side, so a 4000×3000 array becomes 3968×2968.
            cropWidth = fullFrameRect.width() - 32;
            cropHeight = fullFrameRect.height() - 32;
            left = fullFrameRect.left + 16;
            top = fullFrameRect.top + 16;
        }
        final Rect cropRegion = new Rect(left, top, left + cropWidth, top + cropHeight);

        controller.updateRequest(new CameraController.RequestConfigurer() {
            @Override
            public void apply(CaptureRequest.Builder builder) {
                builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
            }
        });
    }

    void setZoomPercent(int zoomPercent) {
        this.zoomPercent = zoomPercent;
        this.usePercent = true;
        this.register();
    }

    void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
        this.usePercent = false;
        this.register();
    }

    @Override
    protected boolean isReady(CameraController controller) {
        return super.isReady(controller) &&
                this.getCamera().getCharacteristics() != null;
    }

    float getZoomRatio() {
        return this.zoomRatio;
    }

    void setForceMinimumCrop(boolean v) {
        this.forceMinimumCrop = v;
    }
}
