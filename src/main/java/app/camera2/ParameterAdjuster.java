/*
 * Hooks for adjusting capture settings: exposure compensation, plus a callback for each capture
 * started.
 */
package app.camera2;

import android.hardware.camera2.CaptureRequest;

public interface ParameterAdjuster {
    void applyExposureCompensation(CameraController camera, Float exposureCompensation);

    void onCaptureStarted(CaptureRequest request, long framesBeforeTrigger);
}
