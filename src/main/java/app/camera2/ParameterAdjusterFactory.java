/*
 * Picks ExposureCompensator when its static check accepts the camera's characteristics; otherwise
 * falls back to ExposureCompensationAdjuster, which writes compensation straight onto the request.
 */
package app.camera2;

import android.hardware.camera2.CameraCharacteristics;

class ParameterAdjusterFactory {
    public static ParameterAdjuster create(CameraCharacteristics characteristics) {
        ParameterAdjuster adjuster;
        if (ExposureCompensator.supportsExposureCompensation(characteristics)) {
            adjuster = new ExposureCompensator();
        } else {
            adjuster = new ExposureCompensationAdjuster();
        }

        return adjuster;
    }
}
