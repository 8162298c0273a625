/*
 * Callbacks through which the camera controller reports session setup, the chosen preview size,
 * frames, status, errors and closure to its owner.
 */
package app.camera2;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;

import od.PreviewSizeSelector;

public interface CameraListener {
    void onFrameStarted(CaptureRequest request, long timestamp);
    void onError(int cameraError, String message);
    void onPreviewSizeChosen(PreviewSizeSelector.ConfiguredResult size);
    void onCameraClosed();
    void onSessionConfigured();
    void onStatusChanged(int serviceLifecycle, String message);
    /**
     * The image and result share one sensor timestamp; the controller does not close this image
     * afterwards.
     */
    void onFrameMatched(Image image, TotalCaptureResult result);

}
