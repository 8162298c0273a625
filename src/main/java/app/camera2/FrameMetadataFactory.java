/*
 * Builds the per-frame FrameData from a captured image, the camera's fixed characteristics and the
 * capture's total result. getFocusState runs first because its result decides whether the focus
 * distance comes from the request or from the result. The remaining fields are copied, with units
 * converted where needed.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Build.VERSION_CODES;
import md.FrameData;

@TargetApi(VERSION_CODES.LOLLIPOP)
public class FrameMetadataFactory {
    static FrameData createFrameMetadata(Image image, CameraController camera, TotalCaptureResult result) {
        FrameData metadata = new FrameData();

        // A device without a minimum focus distance gets 0.0; this value is only used in the
        // uncalibrated unit text.
        Float minimumFocusDistance = camera.getCharacteristics().get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        if (minimumFocusDistance == null) {
            minimumFocusDistance = 0.0f;
        }

        FrameData.FocusState focusState = getFocusState(result, minimumFocusDistance);
        metadata.setFocusState(focusState);
        Integer afTrigger = result.getRequest().get(CaptureRequest.CONTROL_AF_TRIGGER);
        // True only when the request that produced this frame carried the START trigger; a missing
        // key counts as false.
        metadata.setAfTrigger(afTrigger != null && afTrigger == CaptureRequest.CONTROL_AF_TRIGGER_START);

        metadata.setLensAperture(result.get(CaptureResult.LENS_APERTURE));
        // When the lens reached the manually requested distance, the requested value is stored;
        // otherwise the distance the lens reports is stored.
        metadata.setFocusDistance(focusState == FrameData.FocusState.FOCUS_DISTANCE_APPLIED ?
                result.getRequest().get(CaptureRequest.LENS_FOCUS_DISTANCE)
                : result.get(CaptureResult.LENS_FOCUS_DISTANCE));
        // The unit label is set only when a distance exists and the device states its calibration.
        if (metadata.getFocusDistance() != null) {
            Integer focusDistanceCalibration = camera.getCharacteristics().get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION);
            if (focusDistanceCalibration != null) {
                if (focusDistanceCalibration == CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_CALIBRATED) {
                    metadata.setFocusDistanceUnit("CALIBRATED: diopters (1/meter)");
                } else if (focusDistanceCalibration == CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_APPROXIMATE) {
                    metadata.setFocusDistanceUnit("APPROXIMATE: diopters (1/meter)");
                } else {
                    metadata.setFocusDistanceUnit("UNCALIBRATED: 0.0 (farthest) - " + minimumFocusDistance + " (nearest)");
                }
            }
        }
        metadata.setTimestamp(image.getTimestamp());
        metadata.setIso(result.get(CaptureResult.SENSOR_SENSITIVITY));
        Long exposureTimeNs = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // Nanoseconds become seconds: 10,000,000 ns gives 0.01, and a missing value stays null.
        metadata.setExposureTime(exposureTimeNs == null ? null : exposureTimeNs * 1.0E-9D);
        Long rollingShutterSkewNs = result.get(CaptureResult.SENSOR_ROLLING_SHUTTER_SKEW);
        metadata.setRollingShutterSkew(rollingShutterSkewNs == null ? null : rollingShutterSkewNs * 1.0E-9D);
        Integer flashState = result.get(CaptureResult.FLASH_STATE);
        // Null means the flash state is unknown, which differs from false, meaning not fired.
        metadata.setFlashFired(flashState == null ? null : flashState == CaptureResult.FLASH_STATE_FIRED);
        float activeSensorWidth = (float)camera.getCharacteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE).width();
        // The ratio of the full active width to the cropped width; a 4000-wide array cropped to
        // 2000 gives 2.0.
        float cropRatio = activeSensorWidth / (float)result.get(CaptureResult.SCALER_CROP_REGION).width();
        metadata.setCropRatio(cropRatio);
        return metadata;
    }

    /**
     * Maps the reported AF state onto FrameData's focus states, also checking lens details for
     * state 0; a result with no AF state counts as inactive.
     */
    private static FrameData.FocusState getFocusState(TotalCaptureResult result, float minimumFocusDistance) {
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        if (afState == null) {
            return FrameData.FocusState.INACTIVE;
        } else {
            CaptureRequest request = result.getRequest();
            switch (afState) {
                case 0:
                    Integer afMode = request.get(CaptureRequest.CONTROL_AF_MODE);
                    Integer lensState = result.get(CaptureResult.LENS_STATE);
                    Float currentFocusDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
                    Float requestedFocusDistance = request.get(CaptureRequest.LENS_FOCUS_DISTANCE);
                    // All four values are needed to judge a manual focus move; if any is absent,
                    // the device is taken to lack support.
                    if (afMode != null && lensState != null && currentFocusDistance != null && requestedFocusDistance != null) {
                        if (afMode != 0) {
                            return FrameData.FocusState.INACTIVE;
                        } else if (lensState == CaptureResult.LENS_STATE_MOVING) {
                            return FrameData.FocusState.ACTIVE_SCAN;
                        } else {
                            // A request of 5.0 with the lens at 4.97 counts as applied; at 4.9 the
                            // gap is 0.1, not under 0.05, so support is taken as missing.
                            boolean reachedRequestedFocusDistance = Math.abs(requestedFocusDistance - currentFocusDistance) < 0.05F;
                            return reachedRequestedFocusDistance ? FrameData.FocusState.FOCUS_DISTANCE_APPLIED : FrameData.FocusState.MISSING_CAMERA_SUPPORT;
                        }
                    }

                    return FrameData.FocusState.MISSING_CAMERA_SUPPORT;
                // States 3, 4 and 5 map to their own values; every other reported state gives
                // INACTIVE.
                case 3:
                    return FrameData.FocusState.ACTIVE_SCAN;
                case 4:
                    return FrameData.FocusState.FOCUSED_LOCKED;
                case 5:
                    return FrameData.FocusState.NOT_FOCUSED_LOCKED;
                default:
                    return FrameData.FocusState.INACTIVE;
            }
        }
    }
}
