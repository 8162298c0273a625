/*
 * Sets auto-exposure compensation on the camera's capture request, turning the caller's value into
 * the device's integer steps through ExposureMath, using the supported step size and range.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build.VERSION_CODES;
import android.util.Range;
import android.util.Rational;
import util.ExposureMath;

@TargetApi(VERSION_CODES.LOLLIPOP)
class ExposureCompensationAdjuster implements ParameterAdjuster {
    /**
     * Nothing is tracked per capture here.
     */
    @Override
    public void onCaptureStarted(CaptureRequest requestBuilder, long captureNumber) {
    }

    @Override
    public void applyExposureCompensation(final CameraController camera, Float exposureCompensation) {
        // A null value is treated as 0.0, so clearing the setting still writes a request value.
        final float value = exposureCompensation == null ? 0.0F : exposureCompensation;
        camera.applyToRequest(new CameraController.RequestConfigurer() {
            @Override
            public void apply(CaptureRequest.Builder requestBuilder) {
                // Characteristics are read inside the configurer, when applyToRequest runs it, not
                // when this method is called.
                CameraCharacteristics characteristics = camera.getCharacteristics();
                Range<Integer> supportedCompensationRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                Rational supportedCompensationStep = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
                // If the device reports no range or no step, the request is left as it was.
                if (supportedCompensationRange != null && supportedCompensationStep != null) {
                    float compensationStep = supportedCompensationStep.floatValue();
                    int effectiveExposureCompensation = ExposureMath.toExposureCompensation(value, compensationStep, supportedCompensationRange.getLower(), supportedCompensationRange.getUpper());
                    requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, effectiveExposureCompensation);
                }

            }
        });
    }
}
